/*
 * Two static Areas slots shared app-wide; the constructor ignores its context.
 */
package zjdf.galrevo.login;

import android.content.Context;

import zjdf.galrevo.entity.Areas;

public class AreaCache {

	public static Areas primaryAreas;
	public static Areas secondaryAreas;

	public AreaCache(Context context) {
	}
}
