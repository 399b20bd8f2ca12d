/*
 * Sets up app-wide state at startup. It opens the private SharedPreferences file named by
 * Constant.ACCOUNT_NAME and builds a MyUserManager over it, which other code reaches through
 * getMyUserManager.
 */
package pub.pub.umbrella.zxing.keypassitem;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import pub.pub.umbrella.util.manager.MyUserManager;

public class MyApp extends Application {
	/**
	 * Both stay null until onCreate runs.
	 */
	private static SharedPreferences sp;
	private static Context mContext;
	private MyUserManager myUserManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// 获取到sp对象
		sp = getSharedPreferences(Constant.ACCOUNT_NAME, MODE_PRIVATE);

		//获取上下文环境
		mContext = getApplicationContext();
		// Built only after sp is assigned, since it takes sp.
		myUserManager = new MyUserManager(sp);
	}

	public MyUserManager getMyUserManager() {
		return myUserManager;
	}
}
