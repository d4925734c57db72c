/*
 * Holds one process-wide set of flags, both true from the start and with no setters.
 * MainScreenTest flips them by reflection on these exact field names, so renaming a field breaks
 * that test.
 */
package ru.dortalia;

/**
 * Per-build flags of the app, shipped enabled.
 */
public class Env {

    private static final Env sInstance = new Env();

    private boolean mRegistrationViaExternalProvidersEnabled = true;
    private boolean mLecturersSectionEnabled = true;

    public static Env getInstance() {
        return sInstance;
    }

    public boolean isRegistrationViaExternalProvidersEnabled() {
        return mRegistrationViaExternalProvidersEnabled;
    }

    public boolean isLecturersSectionEnabled() {
        return mLecturersSectionEnabled;
    }
}
