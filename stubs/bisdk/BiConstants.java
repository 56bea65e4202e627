// Stand-in for the benefit-illustration SDK's constants (the maker's, not served).
package bisdk;

public final class BiConstants {
    public static final String EXTRA_PARAM = "@EXTRA_PARAM";
}
