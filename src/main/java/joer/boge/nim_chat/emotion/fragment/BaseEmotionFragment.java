/*
 * Base for the emotion fragments: newFragment builds a fragment of the given class through its
 * no-argument constructor and attaches the bundle, and onCreate copies those arguments into args
 * for subclasses.
 */
package joer.boge.nim_chat.emotion.fragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class BaseEmotionFragment extends Fragment {

protected Bundle args;

public static <T extends Fragment> T newFragment(Class clazz, Bundle bundle) {
	Fragment fragment = null;
	try {
		fragment = (Fragment) clazz.newInstance();
	} catch (java.lang.InstantiationException e) {
		e.printStackTrace();
	} catch (IllegalAccessException e) {
		e.printStackTrace();
	}
	fragment.setArguments(bundle);
	return (T) fragment;
}

@Override
public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	args = this.getArguments();
}
}
