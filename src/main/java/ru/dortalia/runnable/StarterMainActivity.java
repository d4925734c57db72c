package ru.dortalia.runnable;

import android.content.Intent;

import ru.dortalia.App;
import ru.dortalia.activity.main.MainActivity;

/**
 * Starts the main screen; posted on the UI handler after a login.
 */
public class StarterMainActivity implements Runnable {

    @Override
    public void run() {
        App app = App.getInstance();
        app.startActivity(new Intent(app, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
