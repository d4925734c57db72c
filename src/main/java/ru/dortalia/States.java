package ru.dortalia;

public class States {

    // State of the login screen: sign-in, sign-up or password reset.
    public static int sLoginState;
}
