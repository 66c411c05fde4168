package com.telnetro.bus.widget.dialog;

/**
 * Placeholder for the language picker dialog; the settings screen only declares a field of it.
 */
public class SelectLanguageDlg {
}
