/*
 * kotlinx.serialization serializer for Map.Entry, built on KeyValueSerializer. Serialization pulls
 * the two halves of an entry through extractKey and extractValue, and deserialization rebuilds an
 * entry with createEntry as a MapEntryImpl. The descriptor is named
 * "kotlin.collections.Map.Entry", uses EmptyState as its kind and has no type parameters. It is
 * built once per instance in the constructor, and its elements come from a MapEntryDescriptorInit
 * that holds the key and value serializers.
 */
package app.core;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.serialization.internal.KeyValueSerializer;
import java.util.Map;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;

import org.jetbrains.annotations.NotNull;

public final class MapEntrySerializer<K, V> extends KeyValueSerializer<K, V, Map.Entry<? extends K, ? extends V>> {
    @NotNull
    public final SerialDescriptor descriptor;

    public MapEntrySerializer(@NotNull KSerializer<K> keySerializer, @NotNull KSerializer<V> valueSerializer) {
        Intrinsics.checkNotNullParameter(keySerializer, "keySerializer");
        Intrinsics.checkNotNullParameter(valueSerializer, "valueSerializer");
        super(keySerializer, valueSerializer, null);
        this.descriptor = DescriptorFactory.buildDescriptor("kotlin.collections.Map.Entry", EmptyState.INSTANCE, new SerialDescriptor[0], new MapEntryDescriptorInit(keySerializer, valueSerializer));
    }

    @Override
    public K extractKey(@NotNull Map.Entry<? extends K, ? extends V> entry) {
        Intrinsics.checkNotNullParameter(entry, "<this>");
        // Reads the key through the raw Map.Entry type and casts it back to K.
        return (K) ((Map.Entry) entry).getKey();
    }

    @Override
    public V extractValue(@NotNull Map.Entry<? extends K, ? extends V> entry) {
        Intrinsics.checkNotNullParameter(entry, "<this>");
        return entry.getValue();
    }

    @Override
    @NotNull
    public Map.Entry<K, V> createEntry(K key, V value) {
        // Entries come back as new MapEntryImpl objects, not as entries of any existing map.
        return new MapEntryImpl<>(key, value);
    }

    @Override
    @NotNull
    public SerialDescriptor getDescriptor() {
        return this.descriptor;
    }
}
