// Stands in for the Basic4Android runtime: written for this project from how its generated code calls it.
package anywheresoftware.b4a.keywords;

/** B4A's StringBuilder over java.lang.StringBuilder. */
public class StringBuilderWrapper {
    private StringBuilder sb;

    public void Initialize() {
        sb = new StringBuilder();
    }

    public StringBuilderWrapper Append(String text) {
        sb.append(text);
        return this;
    }

    public String ToString() {
        return sb.toString();
    }
}
