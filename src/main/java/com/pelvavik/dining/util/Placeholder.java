/*
 * Declares an empty package-private class with no members.
 */
package com.pelvavik.dining.util;

class Placeholder{
}
