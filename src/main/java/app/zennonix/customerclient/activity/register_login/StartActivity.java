/*
 * Marker activity that RegisterFragment finishes with RESULT_OK after login.
 */
package app.zennonix.customerclient.activity.register_login;

import app.zennonix.customerclient.activity.base.SubActivity;

public class StartActivity extends SubActivity {
}
