/*
 * Lets DeveloperOptionsActivity act as an AdapterListener; it adds no members.
 */
package com.belmerix.weather.lib.activity.settings

import com.belmerix.launcher3.databinding.AdapterListener

interface DeveloperOptionsView : AdapterListener
