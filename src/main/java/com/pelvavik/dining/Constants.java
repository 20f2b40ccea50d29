/*
 * An empty final holder class with no members, so it defines no values.
 */
package com.pelvavik.dining;

public final class Constants {
}
