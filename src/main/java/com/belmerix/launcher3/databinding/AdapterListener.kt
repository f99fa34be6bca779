/*
 * Marker type for the listener ItemAdapter hands to its row bindings.
 */
package com.belmerix.launcher3.databinding

interface AdapterListener
