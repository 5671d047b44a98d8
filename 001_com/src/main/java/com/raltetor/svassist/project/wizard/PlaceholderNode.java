/*
 * Declares an empty class with no fields, methods or behavior of its own.
 */
package com.raltetor.svassist.project.wizard;

public class PlaceholderNode
{
}
