// Stand-in for ImmersionBar (com.gyf.barlibrary, a fork), which no registry serves: the app's day/night
// mode and the status bar colour of each.
package com.gyf.barlibrary;

public interface DarkTheme {
    boolean isDarkMode();

    int getDayColor();

    int getNightColor();
}
