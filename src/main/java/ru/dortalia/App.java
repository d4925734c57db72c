/*
 * Application subclass that publishes itself as a static singleton and builds the shared
 * ServiceContainer and a main-looper Handler, then initialises the Facebook and VK SDKs. Other
 * code reaches these through getInstance, which stays null until onCreate has run.
 */
package ru.dortalia;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.facebook.FacebookSdk;
import com.vk.sdk.VKSdk;

public class App extends Application {

    private static App sInstance;

    private ServiceContainer mServiceContainer;
    private Handler mUiHandler;

    public static App getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        mServiceContainer = new ServiceContainer(this);
        mUiHandler = new Handler(Looper.getMainLooper());

        // Both SDKs must be ready before the login layout inflates its LoginButton.
        FacebookSdk.sdkInitialize(this);
        VKSdk.initialize(this);
    }

    public ServiceContainer getServiceContainer() {
        return mServiceContainer;
    }

    public Handler getUiHandler() {
        return mUiHandler;
    }
}
