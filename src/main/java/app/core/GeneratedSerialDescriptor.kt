/*
 * Implements a serial descriptor from the data a builder collected, turning per-element lists into
 * arrays indexed by element position, so index lookups are direct array reads. A name-to-index map
 * handles reverse lookup. Equality checks the serial name, type parameters, element count and each
 * element descriptor's name and kind. The hash code is computed once, lazily, by
 * HashCodeInitializer.
 */
package app.core

import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind

internal class GeneratedSerialDescriptor(
    override val serialName: String,
    override val kind: SerialKind,
    override val elementsCount: Int,
    typeParameters: List<SerialDescriptor>,
    builder: SerialDescriptorBuilder
) : SerialDescriptor, DescriptorMarker {
    override val annotations: List<Annotation> = builder._annotations
    override val elementNames: Set<String> = builder.elementNames.toSet()
    private val elementNameArray = builder.elementNames.toTypedArray()
    private val elementDescriptors: Array<SerialDescriptor> = toDescriptorArray(builder._elementDescriptors)
    private val elementAnnotations: Array<List<Annotation>> = builder.elementAnnotations.toTypedArray()
    private val elementOptional = builder.elementOptional.toBooleanArray()
    /**
     * Maps each element name to its position; if names repeat, associate keeps the last index.
     */
    private val elementIndices: Map<String, Int> = elementNameArray.withIndex().associate { it.value to it.index }
    private val typeParameterDescriptors = toDescriptorArray(typeParameters)

    /**
     * Lazy, so the initializer, which receives this, runs only after construction and only once.
     */
    private val hashCodeValue by lazy { HashCodeInitializer(this)() }

    companion object {
        @JvmStatic
        fun getTypeParameterDescriptors(descriptor: GeneratedSerialDescriptor): Array<SerialDescriptor> =
            descriptor.typeParameterDescriptors
    }

    override fun getElementIndex(name: String): Int {
        // -3 — элемент с таким именем не найден
        return elementIndices[name] ?: -3
    }

    /**
     * Index accessors throw ArrayIndexOutOfBoundsException for positions outside the builder's
     * element lists.
     */
    override fun getElementName(index: Int): String {
        return elementNameArray[index]
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        return elementAnnotations[index]
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        return elementDescriptors[index]
    }

    override fun isElementOptional(index: Int): Boolean {
        return elementOptional[index]
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GeneratedSerialDescriptor) return false
        // Element names and annotations are not compared, so two descriptors whose elements differ
        // only in name are still equal.
        return (serialName == other.serialName && this.typeParameterDescriptors.contentEquals(other.typeParameterDescriptors) && this.elementsCount == other.elementsCount) && (0 until this.elementsCount).all {
            this.getElementDescriptor(it).serialName == other.getElementDescriptor(it).serialName && this.getElementDescriptor(
                it
            ).kind == other.getElementDescriptor(it).kind
        }
    }

    override fun hashCode(): Int {
        return computeHashCode()
    }

    fun computeHashCode(): Int {
        return hashCodeValue
    }

    override fun toString(): String {
        // For serialName "Point" with two elements the result is "Point(" then each formatted
        // element, joined by ", ", then ")".
        return (0 until elementsCount).joinToString(
            prefix = "$serialName(",
            postfix = ")",
            separator = ", "
        ) {
            ElementFormatter(this)(it)
        }
    }
}
