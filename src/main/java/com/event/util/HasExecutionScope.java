package com.event.util;

/**
 * <p>
 * This interface provides a Java Bean property that can be attached to objects.
 * <p>
 * The <code>executionScope</code> object is a Java Bean property that is used to
 * declare execution scope related informations.
 *
 */
public interface HasExecutionScope
{
    /**
     * The scope is an untyped Object, so the caller and reader must agree on its type.
     */
    void setExecutionScope(Object executionScope);

    Object getExecutionScope();

}
