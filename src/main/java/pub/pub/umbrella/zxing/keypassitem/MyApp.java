package pub.pub.umbrella.zxing.keypassitem;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import pub.pub.umbrella.util.manager.MyUserManager;

public class MyApp extends Application {
	/**
	 * Both stay null until onCreate runs, and mode 0 is MODE_PRIVATE.
	 */
	private static SharedPreferences sp;
	private static Context mContext;
	private MyUserManager myUserManager;

	@Override
	public void onCreate() {
		super.onCreate();
		// 获取到sp对象
		sp = getSharedPreferences(Constant.ACCOUNT_NAME, 0);

		//获取上下文环境
		mContext = getApplicationContext();
		myUserManager = new MyUserManager(sp);
	}

	public MyUserManager getMyUserManager() {
		return myUserManager;
	}
}
