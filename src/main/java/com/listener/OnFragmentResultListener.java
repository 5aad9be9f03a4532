/*
 * Callback that hands over a Fragment together with a Bundle.
 */
package com.listener;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public interface OnFragmentResultListener {
	void onFragmentResult(Fragment fragment, Bundle bundle);
}
