package com.belmerix.weather.lib.activity.map

import com.google.android.gms.dynamic.IObjectWrapper
import com.google.android.gms.internal.maps.zzk
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.internal.ICameraUpdateFactoryDelegate
import com.google.android.gms.maps.internal.IGoogleMapDelegate
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.VisibleRegion
import java.lang.reflect.Proxy

/**
 * A GoogleMap for the host, which has no Play services: the real GoogleMap class over a delegate
 * that records every call (name and arguments), at the given camera and visible region. Markers
 * and other shapes it returns keep their tag. It also gives the maps library's bitmap and camera
 * factories a delegate, as MapsInitializer does with Play services.
 */
class RecordingMap(private val camera: CameraPosition, private val region: LatLngBounds) {
    class Call(val name: String, val args: List<Any?>, val result: Any?)
    val calls = mutableListOf<Call>()
    val map = GoogleMap(proxy(IGoogleMapDelegate::class.java))

    init {
        BitmapDescriptorFactory.zza(proxy(zzk::class.java))
        CameraUpdateFactory.zza(proxy(ICameraUpdateFactoryDelegate::class.java))
    }

    /** The arguments of each recorded call of [name], in order. */
    fun args(name: String) = calls.filter { it.name == name }.map { it.args }

    private val tags = HashMap<Any, IObjectWrapper?>()

    private fun <T> proxy(type: Class<T>): T = type.cast(Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { self, m, a ->
        val args = a?.toList().orEmpty()
        when {
            m.name == "equals" -> self === args[0]
            m.name == "hashCode" -> System.identityHashCode(self)
            m.name == "toString" -> type.simpleName
            m.returnType == CameraPosition::class.java -> camera
            m.returnType == VisibleRegion::class.java -> VisibleRegion(region.southwest, LatLng(region.southwest.latitude, region.northeast.longitude),
                LatLng(region.northeast.latitude, region.southwest.longitude), region.northeast, region)
            m.returnType == IObjectWrapper::class.java && args.isEmpty() -> tags[self]
            args.size == 1 && args[0] is IObjectWrapper && m.returnType == Void.TYPE -> { tags[self] = args[0] as IObjectWrapper; null }
            m.returnType == java.lang.Boolean.TYPE -> args.size == 1 && args[0] === self
            m.returnType == java.lang.Float.TYPE -> 21f
            m.returnType == Integer.TYPE -> 0
            m.returnType == java.lang.Long.TYPE -> 0L
            m.returnType == java.lang.Double.TYPE -> 0.0
            m.returnType.isInterface && m.name != "asBinder" -> proxy(m.returnType)
            else -> null
        }.also { if (type == IGoogleMapDelegate::class.java) calls += Call(m.name, args, it) }
    })
}
