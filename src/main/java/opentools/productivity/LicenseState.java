package opentools.productivity;

/**
 * Holds the expiry time found by the last licence check.
 */
public class LicenseState {
    public static long expiryTime;
}
