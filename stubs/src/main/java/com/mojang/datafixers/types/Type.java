// Stand-in for DataFixerUpper's data type description (Type): only named by the block entity type builder.
package com.mojang.datafixers.types;

/**
 * Empty here, unlike DataFixerUpper's Type.
 */
public abstract class Type<A> {
}
