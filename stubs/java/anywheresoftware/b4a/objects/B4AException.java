// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

/** Wraps a caught exception (LastException, the Error of Application_Error). */
public class B4AException extends AbsObjectWrapper<Exception> {

    /** The exception's message, or its class name when it has none. */
    public String getMessage() {
        Exception e = getObject();
        return e.getMessage() != null ? e.getMessage() : e.toString();
    }
}
