// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a;

/** A class module of the app (its instances are created with new and set up by _initialize). */
public interface B4AClass {

    /** Base of the generated class modules: ba is their own BA, made by their innerInitialize. */
    abstract class ImplB4AClass implements B4AClass {
        public BA ba;

        /** A class-module instance is initialized once its _initialize has made its BA. */
        public boolean IsInitialized() {
            return ba != null;
        }
    }
}
