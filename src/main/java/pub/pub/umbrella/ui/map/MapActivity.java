/*
 * Main map screen: it shows the user's position on a Baidu map, loads umbrella markers around the
 * map center from the server, plans a walking route to a tapped marker, and runs the
 * unlock-and-ride flow. Network calls run on plain threads from Runnable fields, and each one
 * posts its reply, or code 5 on failure, to MyHandler, which updates the views on the main thread.
 * Location callbacks keep the last fix and the center fields that those runnables read. Riding
 * state lives in isriding, the ll_riding_math visibility, order_id, a 10-second Timer and
 * LockStateService, and it ends on the end broadcast.
 */
package pub.pub.umbrella.ui.map;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Projection;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.RouteLine;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.message.BasicNameValuePair;

import pub.pub.umbrella.R;
import pub.pub.umbrella.bean.MarkerInfo;
import pub.pub.umbrella.bean.MarkerInfoResponse;
import pub.pub.umbrella.bean.SingleTravelResponse;
import pub.pub.umbrella.bean.Travel;
import pub.pub.umbrella.bean.UnlockResponse;
import pub.pub.umbrella.bean.Update;
import pub.pub.umbrella.bean.UpdateResponse;
import pub.pub.umbrella.bean.User;
import pub.pub.umbrella.bean.UserResponse;
import pub.pub.umbrella.ui.common.BaseActivity;
import pub.pub.umbrella.ui.my.MyActivity;
import pub.pub.umbrella.ui.register.LoginActivity;
import pub.pub.umbrella.util.AnimationUtil;
import pub.pub.umbrella.util.HttpsUtil;
import pub.pub.umbrella.util.JsonParser;
import pub.pub.umbrella.util.SpTools;
import pub.pub.umbrella.util.StatusBarUtils;
import pub.pub.umbrella.util.Utils;
import pub.pub.umbrella.util.manager.ActivityTaskManager;
import pub.pub.umbrella.util.overlayutil.WalkingRouteOverlay;
import pub.pub.umbrella.util.permissionutil.EasyPermissions;
import pub.pub.umbrella.view.CustomServiceDialog;
import pub.pub.umbrella.zxing.activity.CaptureActivity;

/**
 * 百度地图初始界面
 */

public class MapActivity extends BaseActivity implements OnGetRoutePlanResultListener, EasyPermissions.PermissionCallbacks {
    /**
     * The binder assigns these fields directly when ButterKnife.bind runs in onCreate, which is
     * why they are not private. They are nulled again by the binder's unbind.
     */
    @Bind(R.id.id_bmapView)
    MapView mMapView;
    @Bind(R.id.iv_map_icon)
    ImageView iv_icon;
    @Bind(R.id.iv_map_animation)
    ImageView iv_map_animation;
    @Bind(R.id.ll_bike)
    LinearLayout llBike;
    @Bind(R.id.tv_bike_time)
    TextView tvBikeTime;
    @Bind(R.id.tv_bike_distance)
    TextView tvBikeDistance;
    @Bind(R.id.ll_route_planning)
    LinearLayout llRoutePlanning;
    @Bind(R.id.tv_map_stop_riding)
    TextView tvStopRide;
    @Bind(R.id.ll_map_riding_math)
    LinearLayout ll_riding_math;
    @Bind(R.id.tv_map_time)
    TextView tv_riding_time;
    @Bind(R.id.tv_map_cost)
    TextView tvCost;
    @Bind(R.id.tv_umbrella_code)
    TextView tvCode;
    /**
     * Map controller taken from mMapView in onCreate. The orientation callback, the location
     * callback and the handler all draw on it, so it has to be set before initLocation starts
     * them.
     */
    private BaiduMap mBaiduMap;
    /**
     * 普通的定位模式
     */
    private MyLocationConfiguration.LocationMode mLocationMode;

    /**
     * 定位相关
     */
    private LocationClient mLocationClient;
    private MyLocationListener mLocationListener;
    /**
     * Stays true until the first usable fix has moved the camera and started the first marker
     * load. The receiver's non-end branch sets it back to true so that the next fix recenters the
     * map again.
     */
    private boolean isFirstIn = true;
    /**
     * Last fix from MyLocationListener, read by the orientation callback, the unlock request,
     * centerToMyLocation and as the default for a search result. Both values stay 0.0 until a fix
     * arrives.
     */
    private double mLatitude;
    private double mLongtitude;

    /**
     * 定位图标
     */
    private BitmapDescriptor mIconLocation;
    private MyOrientationListener myOrientationListener;
    /**
     * mCurrentX is the latest heading and radius is the last fix accuracy. Location and
     * orientation updates both rebuild MyLocationData from these shared values, so neither update
     * drops the other's value.
     */
    private float mCurrentX;
    private float radius;
    /**
     * Holds only the most recently added marker, because addOverlays overwrites it on each
     * iteration.
     */
    private Marker marker = null;
    private BitmapDescriptor mMarker;
    private String mCurrentCity;
    /**
     * startLng is the camera target when a change starts and finishLng is where it stops.
     * currentLng is the anchor that pans are measured from when deciding to reload. centerLng is
     * the point that latlngRun queries.
     */
    private LatLng startLng, finishLng, currentLng, centerLng;//当前scroll时记录的经纬度
    /**
     * Only the first fix is checked for the no-location case, so the settings dialog can appear at
     * most once per activity instance.
     */
    private boolean isFirstLocation = true;//是否是第一次定位
    private boolean isLogin;

    /**
     * 开锁码
     */
    private String codeResult;
    /**
     * Lock number sent by the unlock request. It is set from a scanned code, a typed code, or an
     * unfinished trip's goods number.
     */
    private String lockid = "";
    private String addrStr;//当前位置
    private String detailAddress;

    /**
     * Handler what codes for the order and unfinished-trip replies. They only need to differ from
     * the other codes MyHandler switches on: 2, 3, 5, 25, 45 and 60.
     */
    private static final int NETWORK_ORDER = 520;
    private static final int NETWORK_GET_NO_FINISHED = 1314;
    /**
     * Id of the current trip's order. It is 0 until an unlock or unfinished-trip reply sets it;
     * while it is 0, the failed unfinished-trip branch reads the value saved under order.
     */
    private long order_id;
    private static final int UPDATE = 45;
    /**
     * Force flag from the last update reply. When it is true, the update dialog can't be dismissed
     * and both of its buttons finish the activity.
     */
    private boolean isNeed;
    private LocationClientOption option;

    /**
     * Creates the location client, the orientation listener and the route search, and starts the
     * first two. It runs in onCreate and again from onPermissionsGranted, and each call builds a
     * new client, listener and search.
     */
    private void initLocation() {
        mLocationMode = MyLocationConfiguration.LocationMode.NORMAL;
        mLocationClient = new LocationClient(this);
        mLocationListener = new MyLocationListener();
        mLocationClient.registerLocationListener(mLocationListener);
        option = new LocationClientOption();
        option.setCoorType("bd09ll");//坐标类型
        option.setIsNeedAddress(true);
        option.setAddrType("all");
        option.setOpenGps(true);
        // A fix is requested every 5000 ms, so MyLocationListener fires repeatedly, but only the
        // first usable fix moves the camera.
        option.setScanSpan(5000);
        option.disableCache(true);// 禁止启用缓存定位
        option.setNeedDeviceDirect(true);
        option.setPriority(1);
        mLocationClient.setLocOption(option);
        mLocationClient.requestLocation();
        mLocationClient.start();
        mIconLocation = BitmapDescriptorFactory.fromResource(R.mipmap.location_marker);
        myOrientationListener = new MyOrientationListener(getApplicationContext());

        myOrientationListener.start();
        // Each heading change republishes the last known position with the new direction and the
        // stored accuracy. This turns the location icon without waiting for the next fix.
        myOrientationListener
                .setOnOrientationListener(new MyOrientationListener.OnOrientationListener() {
                    @Override
                    public void onOrientationChanged(float x) {
                        mCurrentX = x;
                        MyLocationData locData = new MyLocationData.Builder()
                                .accuracy(radius)
                                // 此处设置开发者获取到的方向信息，顺时针0-360
                                .direction(mCurrentX).latitude(mLatitude)
                                .longitude(mLongtitude).build();
                        mBaiduMap.setMyLocationData(locData);
                        // 设置自定义图标
                        MyLocationConfiguration config = new MyLocationConfiguration(
                                mLocationMode, true, mIconLocation);
                        mBaiduMap.setMyLocationConfigeration(config);
                    }
                });
        // Walking results come back through this activity's onGetWalkingRouteResult. onDestroy
        // destroys the search.
        mSearch = RoutePlanSearch.newInstance();
        mSearch.setOnGetRoutePlanResultListener(this);
    }

    /**
     * The order of steps matters. The map SDK is initialized before setContentView inflates the
     * MapView, the binder fills the view fields before mMapView is read, and mBaiduMap is set
     * before initLocation, whose callbacks use it. Then the marker, camera-move and map-tap
     * listeners are attached, permissions are requested and the update check starts. For a
     * logged-in user with the ride panel hidden, an unfinished trip is also looked up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.themeColor);
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_map);
        ActivityTaskManager.getInstance().putActivity(this);
        ButterKnife.bind(this);
        // 百度地图控件
        mBaiduMap = mMapView.getMap();
        // 隐藏缩放按钮
        mMapView.showZoomControls(false);
        // 隐藏比例尺
        mMapView.showScaleControl(false);
        initLocation();
        //地图初始化级别
        MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(18.0f);
        // Zoom 18 is also the reference level for the scale factor in the reload check after a
        // pan.
        mBaiduMap.setMapStatus(msu);
        mMarker = BitmapDescriptorFactory
                .fromResource(R.mipmap.icon_umbrella);

        // A marker tap plans a walking route from the current map center to the tapped marker, but
        // only while no ride is in progress. After a route result arrives, the route overlay
        // replaces this listener.
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (!isriding) {
                    mStartPt = mBaiduMap.getMapStatus().bound.getCenter();
                    isRoute = true;
                    llBike.setVisibility(View.VISIBLE);
                    llRoutePlanning.setVisibility(View.VISIBLE);
                    // Only markers created by addOverlays carry the info extra, so taps on other
                    // overlays start no search, although the two route panels above are already
                    // visible.
                    if (marker != null && marker.getExtraInfo() != null && marker.getExtraInfo().getSerializable("info") != null) {
                        if (poiLatLnt == null) {
                            poiLatLnt = marker.getPosition();
                            mEndPt = marker.getPosition();
                            if (mEndPt != null) {
                                startSearchRoute();
                            }
                        } else {
                            // A second tap on the same position, compared as exact coordinates,
                            // does nothing. onMapClick clears poiLatLnt so the same marker can be
                            // routed again.
                            if (poiLatLnt.latitude != marker.getPosition().latitude || poiLatLnt.longitude != marker.getPosition().longitude) {
                                poiLatLnt = marker.getPosition();
                                mEndPt = marker.getPosition();
                                if (mEndPt != null) {
                                    startSearchRoute();
                                }
                            }
                        }
                    }
                }
                // Returning true marks the tap as handled by this listener.
                return true;
            }
        });

        // Reloads markers after a large enough pan, measuring in screen pixels the distance
        // between currentLng and the new target.
        mBaiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                startLng = mapStatus.target;
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                finishLng = mapStatus.target;
                if (startLng == null || finishLng == null) {
                } else {
                    // A change that leaves the target unchanged triggers nothing.
                    if (startLng.latitude == finishLng.latitude && startLng.longitude == finishLng.longitude) {
                    } else {
                        Projection projection = mBaiduMap.getProjection();
                        // currentLng is first set by the first fix, by centerToMyLocation or by a
                        // search result.
                        Point currentPoint = projection.toScreenLocation(currentLng);//scroll开始位置在屏幕上的点
                        Point finishPoint = projection.toScreenLocation(finishLng);//scroll结束位置在屏幕上的点
                        if (currentPoint == null || finishPoint == null) {
                        } else {
                            double x = Math.abs(finishPoint.x - currentPoint.x);
                            double y = Math.abs(finishPoint.y - currentPoint.y);
                            // scale grows as the map zooms out, which shrinks the pixel threshold.
                            // At zoom 18, scale is 1, so a 1080-px-wide map needs more than 540 px
                            // of movement. At zoom 16, scale is 1.125 and the threshold drops to
                            // 480 px.
                            double scale = 18.0f / mBaiduMap.getMapStatus().zoom;
                            if (x > mMapView.getWidth() / (2 * scale) || y > mMapView.getWidth() / (2 * scale)) {
                                iv_map_animation.setVisibility(View.VISIBLE);
                            }
                            // Only movement beyond half the map height, scaled the same way,
                            // counts as a new area. Then currentLng moves to the new target and
                            // markers are reloaded around the screen center.
                            if (x > mMapView.getHeight() / (2 * scale) || y > mMapView.getHeight() / (2 * scale)) {
                                currentLng = finishLng;//当前地标中心点
                                DisplayMetrics outMetrics = new DisplayMetrics();
                                getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
                                int width = outMetrics.widthPixels;
                                int height = outMetrics.heightPixels;
                                Point ptr = new Point();
                                ptr.x = width / 2;
                                ptr.y = height / 2;
                                // The center comes from the full display metrics rather than the
                                // map view, and it becomes the point that latlngRun queries.
                                centerLng = projection.fromScreenLocation(ptr);//移动结束后屏幕中心点的经纬度
                                // While a route is shown, markers are neither cleared nor
                                // reloaded, so the route overlay stays on the map.
                                if (!isRoute) {
                                    AnimationUtil.jumpAnimation(iv_icon);
                                    AnimationUtil.rotaAnimation(iv_map_animation);
                                    // clear removes every overlay before latlngRun's reply adds
                                    // the new markers through handler case 2.
                                    mBaiduMap.clear();
                                    new Thread(latlngRun).start();
                                }
                            }
                        }

                    }

                }
            }
        });
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public boolean onMapPoiClick(MapPoi arg0) {
                return false;
            }

            @Override
            public void onMapClick(LatLng arg0) {
                // A tap on the map leaves route mode. The overlay and route panel are hidden, and
                // poiLatLnt is reset so any marker can be routed again.
                isRoute = false;
                if (mRouteOverlay != null) {
                    mRouteOverlay.removeFromMap();
                }
                mBaiduMap.hideInfoWindow();
                llBike.setVisibility(View.GONE);
                poiLatLnt = null;
                iv_icon.setVisibility(View.VISIBLE);
            }
        });
        String[] perms = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA};
        if (!EasyPermissions.hasPermissions(this, perms)) {
            // The result arrives in onRequestPermissionsResult under RC_LOCATION, and a grant runs
            // initLocation again.
            requestPermissions(perms, RC_LOCATION);
        }
        // The version check runs on every creation, and its reply is handled under UPDATE.
        new Thread(updateRun).start();
        // 判断是否登录
        if (getCurrentUser() != null) {
            isLogin = true;
            // The lookup runs only while the ride panel is hidden. A successful reply switches to
            // the riding layout for a trip that is still open.
            if (ll_riding_math.getVisibility() == View.GONE) {
                new Thread(noFinishedRun).start();
            }
        } else {
            isLogin = false;
        }
        // The receiver is unregistered in onDestroy, so registration is paired with one activity
        // instance.
        registerMessageReceiver();
    }

    /**
     * Re-enables the location layer and restarts location and orientation updates whenever the
     * client is not running.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (!mLocationClient.isStarted()) {
            mBaiduMap.setMyLocationEnabled(true);
            if (!mLocationClient.isStarted()) {
                mLocationClient.start();
                myOrientationListener.start();
            }
        }
    }

    /**
     * For a logged-in user, the profile is refreshed every time the screen returns. isLogin holds
     * the state at creation, so a user who logged in later gets the unfinished-trip lookup here
     * instead.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
        if (getCurrentUser() != null) {
            new Thread(userRun).start();
        }
        if (!isLogin) {
            if (getCurrentUser() != null) {
                if (ll_riding_math.getVisibility() == View.GONE) {
                    new Thread(noFinishedRun).start();
                }
            }
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    /**
     * Stops what onCreate and initLocation started, cancels the ride timer and unregisters the end
     * receiver.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        myOrientationListener.stop();
        mMapView.onDestroy();
        // After this line, MyLocationListener ignores late fixes because it checks mMapView for
        // null.
        mMapView = null;
        cancelTimer();
        unregisterReceiver(messageReceiver);
        mLocationClient.stop();
        mSearch.destroy();
    }

    /**
     * Receives the periodic fixes. It stores the position, address and accuracy for other methods
     * and, on the first usable fix, centers the map and loads nearby markers.
     */
    private class MyLocationListener implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null && mMapView != null) {
                if (isFirstLocation) {
                    isFirstLocation = false;
                    // When both coordinates equal Double.MIN_VALUE on the first fix, this is
                    // treated as no location. A non-cancelable dialog then offers to leave or to
                    // open this app's settings page.
                    if (location.getLatitude() == Double.MIN_VALUE && location.getLongitude() == Double.MIN_VALUE) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(MapActivity.this);
                        builder.setMessage("关闭定位功能，应用将无法使用，建议您在设置中开启定位功能");
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() { //设置取消按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                finish();
                            }
                        });
                        //设置正面按钮
                        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                Uri uri = Uri.fromParts("package", getPackageName(), null);
                                intent.setData(uri);
                                startActivity(intent);
                                showErrorToast("权限设置成功后，请点击定位图标刷新地图");
                            }
                        });
                        builder.setCancelable(false);
                        AlertDialog dialog = builder.create();
                        builder.create().show();
                        dialog.setCanceledOnTouchOutside(false);
                        // Returning skips this fix entirely. Later fixes are not checked again and
                        // update the map normally.
                        return;
                    }
                }
                // radius is kept so that the orientation callback can rebuild the location data
                // with the same accuracy.
                radius = location.getRadius();
                location.setIndoorLocationSurpport(1);
                MyLocationData data = new MyLocationData.Builder().direction(mCurrentX)
                        .accuracy(location.getRadius()).latitude(location.getLatitude())
                        .longitude(location.getLongitude()).build();
                mBaiduMap.setMyLocationData(data);
                MyLocationConfiguration config = new MyLocationConfiguration(mLocationMode, true, mIconLocation);
                mBaiduMap.setMyLocationConfigeration(config);
                mLatitude = location.getLatitude();
                mLongtitude = location.getLongitude();

                mCurrentCity = location.getCity();
                addrStr = location.getAddrStr();
                // The parts are joined without a separator: street Main Rd and number 12 give Main
                // Rd12号.
                detailAddress = location.getStreet() + location.getStreetNumber() + "号";

                LatLng latLng = new LatLng(location.getLatitude(), location.getLongitude());
                // The camera animates only to the first fix. After that, the user controls the
                // view, and currentLng and centerLng anchor the reload check.
                if (isFirstIn) {
                    MapStatusUpdate msu = MapStatusUpdateFactory.newLatLng(latLng);
                    mBaiduMap.animateMapStatus(msu);
                    AnimationUtil.rotaAnimation(iv_map_animation);
                    currentLng = latLng;
                    centerLng = latLng;
                    isFirstIn = false;
                    new Thread(latlngRun).start();//查找周围的地标
                }
            }
        }

        @Override
        public void onConnectHotSpotMessage(String s, int i) {

        }
    }

    /**
     * 开锁请求
     */
    private Runnable run = new Runnable() {
        // Unlock request on a worker thread. It sends lockid, the user's mobile as uid and the
        // last fix. The reply goes to handler case 3, and code 5 is posted on an exception or a
        // null reply.
        @Override
        public void run() {
            UnlockResponse response = null;
            try {
                HashMap<String, String> data = new HashMap<>();
                data.put("lockno", lockid);
                data.put("uid", getCurrentUser().getMobile());
                // Longitude comes first, for example 116.4,39.9.
                data.put("location", mLongtitude + "," + mLatitude);
                response = JsonParser.getUnlockResponse(HttpsUtil.postMsg(HttpsUtil.getData(data), "https://app.umbrella.example:8443/umb/unlock"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null) {
                handler.sendMessage(handler.obtainMessage(3, response));
            } else {
                handler.sendEmptyMessage(5);
            }
        }
    };//开锁

    /**
     * Loads markers around centerLng at the current zoom, truncated to an int, so 18.7 is sent as
     * 18. Results go to handler case 2 and failures to code 5.
     */
    private Runnable latlngRun = new Runnable() {
        @Override
        public void run() {
            MarkerInfoResponse response = null;
            try {
                HashMap<String, String> data = new HashMap<>();
                data.put("latitude", centerLng.latitude + "");
                data.put("longitude", centerLng.longitude + "");
                data.put("scale", (int) mBaiduMap.getMapStatus().zoom + "");
                response = JsonParser.getMarkerInfoResponse(HttpsUtil.postMsg(HttpsUtil.getData(data), "https://app.umbrella.example:8443/umb/appGetShareBikeInfo"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null) {
                handler.sendMessage(handler.obtainMessage(2, response));
            } else {
                handler.sendEmptyMessage(5);
            }
        }
    };//请求地图中心点附近的地标

    /**
     * Reloads the profile by mobile number. Case 25 stores it or, when the reply reports failure,
     * clears the stored user.
     */
    private Runnable userRun = new Runnable() {
        @Override
        public void run() {
            UserResponse response = null;
            try {
                Map<String, String> data = new HashMap<>();
                data.put("uid", getCurrentUser().getMobile());
                response = JsonParser.getUserResponse(HttpsUtil.postMsg(HttpsUtil.getData(data), "https://app.umbrella.example:8443/umb/loaduserinfo"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null) {
                handler.sendMessage(handler.obtainMessage(25, response));
            } else {
                handler.sendEmptyMessage(5);
            }
        }
    };//更新用户信息

    /**
     * Fetches the latest version info with a GET. Case UPDATE compares it with the installed
     * version code.
     */
    private Runnable updateRun = new Runnable() {
        @Override
        public void run() {
            UpdateResponse versionResponse = null;
            try {
                versionResponse = JsonParser.getUpdateResponse(HttpsUtil.getMsg("https://app.umbrella.example:8443/umb/m?xwl=umb/webapi/appcheckUpdate"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (versionResponse != null) {
                handler.sendMessage(handler.obtainMessage(UPDATE, versionResponse));
            } else {
                handler.sendEmptyMessage(5);
            }
        }
    };//获取最新的版本信息

    /**
     * Asks for the unfinished trip and posts the reply under NETWORK_GET_NO_FINISHED. With the
     * ride panel hidden it asks by user; once riding, it asks by order_id, which is how each timer
     * tick refreshes the running trip.
     */
    private Runnable noFinishedRun = new Runnable() {
        @Override
        public void run() {
            SingleTravelResponse response = null;
            try {
                HashMap<String, String> data = new HashMap<>();
                if (ll_riding_math.getVisibility() == View.GONE) {
                    data.put("uid", getCurrentUser().getMobile());
                } else {
                    data.put("orderId", order_id + "");
                }
                response = JsonParser.getSingleTravelResponse(HttpsUtil.postMsg(HttpsUtil.getData(data), "https://app.umbrella.example:8443/umb/getNoFinishedTravelOrder"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null) {
                handler.sendMessage(handler.obtainMessage(NETWORK_GET_NO_FINISHED, response));
            } else {
                handler.sendEmptyMessage(5);
            }
        }
    };//请求当前正在骑行的行程

    /**
     * Fetches the finished order after the end broadcast. A successful reply opens the result
     * screen through case NETWORK_ORDER.
     */
    private Runnable currentOrderRun = new Runnable() {
        @Override
        public void run() {
            SingleTravelResponse response = null;
            try {
                HashMap<String, String> data = new HashMap<>();
                data.put("orderId", order_id + "");
                response = JsonParser.getSingleTravelResponse(HttpsUtil.postMsg(HttpsUtil.getData(data), "https://app.umbrella.example:8443/umb/getTravelOrder"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (response != null) {
                handler.sendMessage(handler.obtainMessage(NETWORK_ORDER, response));
            } else {
                handler.sendEmptyMessage(5);
            }
        }
    };//获取最后的订单行程

    /**
     * Every worker runnable and the timer post here. Because the handler is built while the
     * activity is constructed on the main thread, handleMessage runs on the main thread.
     */
    private MyHandler handler = new MyHandler(this);

    /**
     * Dispatches each background reply by its what code. The activity is held only through a weak
     * reference.
     */
    private class MyHandler extends Handler {
        private WeakReference<Context> reference;

        public MyHandler(Context context) {
            this.reference = new WeakReference<>(context);
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive after the activity has been collected are dropped.
            MapActivity activity = (MapActivity) reference.get();
            if (activity != null) {
                switch (msg.what) {
                    case UPDATE:
                        UpdateResponse updateResponse = (UpdateResponse) msg.obj;
                        if (updateResponse.isSuccess()) {
                            Update data = updateResponse.getData();
                            // An empty or missing version string skips the check. The string is
                            // parsed as a double and compared with the integer version code: 12
                            // against installed 11 opens the dialog, but an equal value does not.
                            if (data.getAppVer() != null && !data.getAppVer().equals("")) {
                                double version = Double.parseDouble(data.getAppVer());
                                // isNeed has to be set before downLoadNewVersion, which reads it
                                // to lock the dialog.
                                isNeed = data.getIsForce();
                                if (version > activity.getVersionCode()) {
                                    activity.downLoadNewVersion(data.getDlUrl(), data.getAppContent());
                                }
                            }
                        }
                        break;
                    case NETWORK_GET_NO_FINISHED:
                        SingleTravelResponse noFinishedResponse = (SingleTravelResponse) msg.obj;
                        if (noFinishedResponse.isSuccess()) {
                            Travel travel = noFinishedResponse.getData();
                            int duration = travel.getDuration();
                            // duration is in seconds. 45 shows less than a minute, 600 shows 10
                            // minutes, and 3725 gives hour 1 and minute (3725 - 3600) / 60 = 2.
                            if (duration < 60) {
                                tv_riding_time.setText("小于1分");
                            } else if (duration >= 60 && duration < 60 * 60) {
                                tv_riding_time.setText((duration / 60) + "分");
                            } else {
                                int hour = duration / (60 * 60);
                                int minute = (duration - hour * 60 * 60) / 60;
                                tv_riding_time.setText(hour + "小时" + minute + "分");
                            }
                            // Switches to the riding layout, then stores the lock number, cost and
                            // order id before startRide, so that any service it starts gets this
                            // order id.
                            setViewGone();
                            lockid = travel.getGoodsNo();
                            tvCode.setText(travel.getGoodsNo());
                            tvCost.setText(travel.getCost() + "元");
                            order_id = travel.getId();
                            startRide();
                        } else {
                            // A failed lookup while the ride panel shows starts the state service
                            // for the current order, unless the service is already running.
                            if (ll_riding_math.getVisibility() == View.VISIBLE && !isServiceWork(MapActivity.this, "pub.pub.umbrella.ui.map.LockStateService")) {
                                Intent intent = new Intent(MapActivity.this, LockStateService.class);
                                if (order_id == 0) {
                                    order_id = SpTools.getLong(getApplicationContext(), "order", "1");
                                }
                                intent.putExtra("orderId", order_id + "");
                                intent.putExtra("url", "https://app.umbrella.example:8443/umb/getTravelOrderState");
                                startService(intent);
                            }
                        }
                        break;
                    // Opens the result screen with the finished trip passed as a serializable
                    // extra.
                    case NETWORK_ORDER:
                        SingleTravelResponse singleTravelResponse = (SingleTravelResponse) msg.obj;
                        if (singleTravelResponse.isSuccess()) {
                            Travel travel = singleTravelResponse.getData();
                            Intent i = new Intent(MapActivity.this, RideResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("travel", travel);
                            i.putExtras(bundle);
                            startActivity(i);
                        } else {
                            showErrorToast(singleTravelResponse.getMsg());
                        }
                        break;
                    // Timer tick from startRide: every 10 seconds the unfinished trip is fetched
                    // again to refresh the time and cost.
                    case 60:
                        new Thread(noFinishedRun).start();
                        break;
                    case 5:
                        showErrorToast("网络连接错误");
                        break;
                    // An empty list adds nothing, so the markers cleared before the request stay
                    // cleared.
                    case 2:
                        MarkerInfoResponse markerInfoResponse = (MarkerInfoResponse) msg.obj;
                        if (markerInfoResponse != null) {
                            List<MarkerInfo> infos = markerInfoResponse.getData();
                            if (infos != null && infos.size() > 0) {
                                addOverlays(infos);
                            }
                        }
                        break;
                    case 25:
                        UserResponse userResponse = (UserResponse) msg.obj;
                        if (userResponse.isSuccess()) {
                            User user = userResponse.getData();
                            getMyApplication().getMyUserManager().storeUserInfo(user);
                        } else {
                            getMyApplication().getMyUserManager().clean();
                            showErrorToast(userResponse.getMsg());
                        }
                        break;
                    // A successful unlock recenters the map and saves the order id under the order
                    // key, which the failed unfinished-trip branch reads back. It then opens the
                    // unlock progress screen with request code 11, and onActivityResult case 11
                    // starts the ride.
                    case 3:
                        UnlockResponse unlockResponse = (UnlockResponse) msg.obj;
                        if (unlockResponse.isSuccess()) {
                            centerToMyLocation();
                            order_id = unlockResponse.getData().getOrderId();
                            SpTools.putLong(getApplicationContext(), "order", order_id);
                            startForResult_Activity(activity, OpenLockProgressActivity.class, 11, new BasicNameValuePair("order_id", order_id + ""));
                        } else {
                            showErrorToast(unlockResponse.getMsg());
                        }
                        break;
                }
            }
        }
    }

    private static final int RC_LOCATION = 789;

    /**
     * Waypoints of the current route with long gaps filled in. The list is rebuilt for each
     * walking result.
     */
    private ArrayList<LatLng> myAllStep = new ArrayList<>();

    /**
     * Draws the first walking route and shows its distance and time, then fills myAllStep from its
     * steps' waypoints, inserting intermediate points where consecutive waypoints are far apart.
     */
    @Override
    public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
        if (walkingRouteResult == null || walkingRouteResult.error != SearchResult.ERRORNO.NO_ERROR) {
            showErrorToast("抱歉，未找到结果");
            return;
        }
        if (walkingRouteResult.error == SearchResult.ERRORNO.NO_ERROR) {
            route = walkingRouteResult.getRouteLines().get(0);
            mRouteOverlay = new MyWalkingRouteOverlay(mBaiduMap);
            // The overlay becomes the marker click listener in place of the one set in onCreate,
            // so later marker taps go to the overlay.
            mBaiduMap.setOnMarkerClickListener(mRouteOverlay);
            mRouteOverlay.setData(walkingRouteResult.getRouteLines().get(0));
            mRouteOverlay.addToMap();
            mRouteOverlay.zoomToSpan();

            mTotalDistance = route.getDistance();
            // Duration comes in seconds and is shown in whole minutes, so 150 s becomes 2.
            int totalTime = route.getDuration() / 60;
            tvBikeDistance.setText(Utils.distanceFormatter(mTotalDistance));
            tvBikeTime.setText(Utils.timeFormatter(totalTime));
            LatLng currentLanLang = null;
            myAllStep.clear();
            for (int i = 0; i < route.getAllStep().size(); i++) {
                for (LatLng wayPoint : ((WalkingRouteLine.WalkingStep) route.getAllStep().get(i)).getWayPoints()) {
                    if (currentLanLang != null) {
                        double distance = getDistance(wayPoint, currentLanLang);
                        if (distance > 0.00009) {// 相邻两点间距过大时插入中间点
                            // For a gap of 0.0003 degrees, parts = (int)(0.0003 / 0.00009) = 3,
                            // and points at k = 1 and 2, one third and two thirds of the way
                            // along, are added. The far waypoint itself is added only when its gap
                            // is 0.00009 or less.
                            int parts = (int) (distance / 0.00009);
                            double latitudeStep = (wayPoint.latitude - currentLanLang.latitude) / parts;
                            double longitudeStep = (wayPoint.longitude - currentLanLang.longitude) / parts;
                            for (int k = 1; k < parts; k++) {
                                myAllStep.add(new LatLng(currentLanLang.latitude + k * latitudeStep, currentLanLang.longitude + k * longitudeStep));
                            }
                        } else {
                            myAllStep.add(wayPoint);
                        }
                        currentLanLang = wayPoint;
                    } else {
                        myAllStep.add(wayPoint);
                        currentLanLang = wayPoint;
                    }
                }
            }
        }
    }

    @Override
    public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

    }

    @Override
    public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

    }

    @Override
    public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

    }

    @Override
    public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

    }

    @Override
    public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

    }

    /**
     * Route state shared by startSearchRoute and the result callback. mStartPt is the map center
     * at tap time and mEndPt is the tapped marker.
     */
    private RouteLine route = null;
    private RoutePlanSearch mSearch = null;    // 搜索模块，也可去掉地图模块独立使用
    private WalkingRouteOverlay mRouteOverlay;
    private float mTotalDistance;
    private LatLng mStartPt;
    private LatLng mEndPt;

    /**
     * Returns early when either end point is missing. Otherwise it clears any previous route and
     * starts an asynchronous walking search whose answer arrives in onGetWalkingRouteResult.
     */
    private void startSearchRoute() {
        if (mEndPt == null || mStartPt == null) {
            return;
        }
        if (mRouteOverlay != null) {
            mRouteOverlay.removeFromMap();
        }
        PlanNode stNode = null;
        PlanNode enNode = null;
        if (mStartPt != null) {
            stNode = PlanNode.withLocation(mStartPt);
        }
        if (mEndPt != null) {
            enNode = PlanNode.withLocation(mEndPt);
        }
        if (mStartPt != null && mEndPt != null) {
            mSearch.walkingSearch((new WalkingRoutePlanOption())
                    .from(stNode)
                    .to(enNode)
            );
            // The center pin stays hidden while a route is shown. onMapClick and
            // centerToMyLocation show it again.
            iv_icon.setVisibility(View.GONE);
        } else {
            showErrorToast("设置起始点");
        }
    }

    /**
     * 两个经纬度之间的距离
     *
     * @param latlng
     * @param latlng1
     * @return
     */
    public double getDistance(LatLng latlng, LatLng latlng1) {
        // Plain Euclidean distance in degrees, not meters: differences of 0.0003 latitude and
        // 0.0004 longitude give 0.0005. The route fill compares it with 0.00009.
        return Math.sqrt(Math.pow((latlng.latitude - latlng1.latitude), 2) + Math.pow((latlng.longitude - latlng1.longitude), 2));
    }

    /**
     * Position of the marker currently routed to. While it is null, the next info-carrying marker
     * tap starts a search.
     */
    private LatLng poiLatLnt = null;

    /**
     * Route overlay drawn with the search-center icon at the start and the umbrella icon at the
     * end.
     */
    private class MyWalkingRouteOverlay extends WalkingRouteOverlay {
        public MyWalkingRouteOverlay(BaiduMap baiduMap) {
            super(baiduMap);
        }

        @Override
        public BitmapDescriptor getStartMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.search_center_ic);
        }

        @Override
        public BitmapDescriptor getTerminalMarker() {
            return BitmapDescriptorFactory.fromResource(R.mipmap.icon_umbrella);
        }
    }


    /**
     * True while a route is shown. Camera moves then skip clearing and reloading markers.
     */
    private boolean isRoute;

    /**
     * 跳转到定位中心
     */
    private void centerToMyLocation() {
        // Leaves route mode, clears the map, animates back to the last fix at zoom 18 and reloads
        // markers there. currentLng and centerLng are reset so the next pan is measured from this
        // point.
        poiLatLnt = null;
        isRoute = false;
        mBaiduMap.clear();
        if (mRouteOverlay != null) {
            mRouteOverlay.removeFromMap();
        }
        LatLng latLng = new LatLng(mLatitude, mLongtitude);
        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(latLng, 18.0f);
        mBaiduMap.animateMapStatus(msu);
        iv_map_animation.setVisibility(View.VISIBLE);
        AnimationUtil.rotaAnimation(iv_map_animation);
        iv_icon.setVisibility(View.VISIBLE);
        currentLng = latLng;
        centerLng = latLng;
        llBike.setVisibility(View.GONE);
        new Thread(latlngRun).start();
    }

    private void addOverlays(List<MarkerInfo> infos) {
        for (MarkerInfo info :
                infos) {
            // Coordinates arrive as strings and are parsed with Double.parseDouble.
            LatLng latLng = new LatLng(Double.parseDouble(info.getLatitude()), Double.parseDouble(info.getLongitude()));
            OverlayOptions options = new MarkerOptions().position(latLng).icon(mMarker).zIndex(5);
            // 添加在地图中
            marker = (Marker) mBaiduMap.addOverlay(options);
            Bundle bundle = new Bundle();
            // The info extra is what the marker click listener checks before it plans a route.
            bundle.putSerializable("info", info);
            marker.setExtraInfo(bundle);
        }
    }

    /**
     * Handles results from the scan (0), unlock progress (11) and search (12) screens. Any result
     * other than RESULT_OK is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // With identity 1, the text under result is parsed for the lock number;
                    // otherwise the lock number is read directly from code.
                    if (data.getStringExtra("identity").equals("1")) {
                        codeResult = data.getExtras().getString("result");
                        Log.e("log", "包含信息" + codeResult);
                        if (codeResult != null && !codeResult.equals("")) {
                            // Only text that has an equals sign with something after it is
                            // accepted, and the part after the first sign, up to any second one,
                            // becomes the lock number. x=123 gives 123, while x= and 123 are
                            // rejected.
                            if (codeResult.contains("=") && !codeResult.endsWith("=")) {
                                lockid = codeResult.split("=")[1];
                                new Thread(run).start();
                            } else {
                                showErrorToast("二维码无效");
                            }
                        } else {
                            showErrorToast("二维码无效");
                        }
                    } else {
                        lockid = data.getStringExtra("code");
                        new Thread(run).start();
                    }
                    break;
                // A search result recenters the map at zoom 19 and reloads markers there. The last
                // fix is used for lat or long when either is missing.
                case 12:
                    poiLatLnt = null;
                    isRoute = false;
                    llBike.setVisibility(View.GONE);
                    AnimationUtil.rotaAnimation(iv_map_animation);
                    LatLng searchLatLng = new LatLng(data.getDoubleExtra("lat", mLatitude), data.getDoubleExtra("long", mLongtitude));
                    if (searchLatLng != null) {
                        mBaiduMap.clear();
                        MapStatusUpdate msu = MapStatusUpdateFactory.newLatLngZoom(searchLatLng, 19.0f);
                        mBaiduMap.animateMapStatus(msu);
                    }
                    currentLng = searchLatLng;
                    centerLng = searchLatLng;
                    new Thread(latlngRun).start();
                    break;
                // Back from the unlock progress screen, the activity switches to the riding state.
                case 11:

                    startRide();
                    setViewGone();
                    break;
            }
        }
    }

    /**
     * Rebuilds location tracking after the grant, since the first initLocation in onCreate ran
     * before the permission answer.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
        initLocation();
        Toast.makeText(this, "权限请求成功！", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        EasyPermissions.checkDeniedPermissionsNeverAskAgain(this, "为了您的正常使用，扫码需要获得相机权限，请您进去设置进行权限设置", R.string.setting, R.string.cancel, perms);
    }

    /**
     * Passes this activity to EasyPermissions as the target for onPermissionsGranted and
     * onPermissionsDenied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * One click handler for the six views wired by the binder, dispatched by view id.
     */
    @OnClick({R.id.iv_next, R.id.iv_top_search, R.id.iv_map_scan, R.id.tv_map_stop_riding, R.id.iv_map_menu, R.id.iv_position})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_next:
                if (getCurrentUser() != null) {
                    start_Activity(this, MyActivity.class);
                } else {
                    start_Activity(this, LoginActivity.class);
                }
                break;
            case R.id.iv_top_search:
                // The city is known only after a fix. The search screen returns under request code
                // 12.
                if (mCurrentCity == null) {
                    showErrorToast("未获取当前定位");
                } else {
                    startForResult_Activity(this, SearchActivity.class, 12, new BasicNameValuePair("city", mCurrentCity), new BasicNameValuePair("addrStr", addrStr));
                }
                break;
            case R.id.iv_map_scan:
                startForResult_Activity(this, CaptureActivity.class, 0);
                break;
            // This button only shows the center pin again. Riding state ends through the end
            // broadcast.
            case R.id.tv_map_stop_riding:
                iv_icon.setVisibility(View.VISIBLE);
                break;
            case R.id.iv_map_menu:
                if (checkLogined()) {
                    CustomServiceDialog dialog = new CustomServiceDialog(this);
                    Window dialogWindow = dialog.getWindow();
                    dialogWindow.setGravity(Gravity.BOTTOM);
                    WindowManager m = getWindowManager();
                    Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
                    WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
                    // The dialog is anchored at the bottom and sized to 95% of the screen width,
                    // so 1080 px gives 1026.
                    p.width = (int) (d.getWidth() * 0.95);    //宽度设置为屏幕的0.95
                    dialog.getWindow().setAttributes(p);     //设置生效
                    dialog.show();
                }
                break;
            case R.id.iv_position:
                centerToMyLocation();
                AnimationUtil.rotaAnimation(iv_map_animation);
                break;
        }
    }

    /**
     * 获取版本号
     *
     * @return 版本号
     */
    private int getVersionCode() {
        // Returns the installed versionCode, or 0 when the package lookup fails, which makes any
        // positive server version look newer.
        int i = 0;
        // 获取包管理器
        PackageManager packageManager = getPackageManager();
        // 因为我们想获取对应的包的信息,所以这里需要填写包名,我们这里想获取当前应用的版本号,那么就填写当前应用的包名
        try {
            // 获取包的信息
            PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(), 0);
            i = packInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * 是否更新
     */
    public void downLoadNewVersion(final String url, String content) {
        // Shows the update dialog, and confirming opens the download address in another app. With
        // isNeed set, back presses and outside taps can't close the dialog, and either button
        // finishes the activity.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("发现新版本");
        builder.setMessage(content);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isNeed) {
                    finish();
                }
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Uri uri = Uri.parse(url);
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(it);
                if (isNeed) {
                    finish();
                }
            }
        });
        //无法取消
        if (isNeed) {
            builder.setCancelable(false);
        }
        AlertDialog followDialog = builder.create();
        followDialog.show();
        //点击外部无法取消
        if (isNeed) {
            followDialog.setCanceledOnTouchOutside(false);
        }
    }

    private void setViewGone() {
        // Shows the riding panel and hides the center pin and the route panel.
        ll_riding_math.setVisibility(View.VISIBLE);
        iv_icon.setVisibility(View.GONE);
        llBike.setVisibility(View.GONE);
    }

    /**
     * While true, marker taps don't plan routes. startRide sets it and the end broadcast clears
     * it.
     */
    private boolean isriding = false;

    /**
     * Called on the unlock result and on each successful unfinished-trip reply. The guards below
     * keep those repeated calls from adding a second timer or a second copy of the service.
     */
    private void startRide() {
        isriding = true;
        if (timer == null && task == null) {
            timer = new Timer();
            task = new TimerTask() {
                @Override
                public void run() {
                    handler.sendEmptyMessage(60);
                }
            };
            // The first tick runs at once, then one runs every 10 000 ms, each posting 60 to the
            // handler.
            timer.schedule(task, 0, 10 * 1000);
        }
        // The service gets the order id current at this moment, so order_id must already be set.
        if (!isServiceWork(this, "pub.pub.umbrella.ui.map.LockStateService")) {
            Intent intent = new Intent(this, LockStateService.class);
            intent.putExtra("orderId", order_id + "");
            intent.putExtra("url", "https://app.umbrella.example:8443/umb/getTravelOrderState");
            startService(intent);
        }
    }

    private Timer timer;
    private TimerTask task;

    /**
     * Stops the polling timer and nulls both fields so that a later startRide can create a new
     * one.
     */
    private void cancelTimer() {
        if (task != null) {
            task.cancel();// 将原任务从队列中移除
        }
        if (timer != null) {
            timer.purge();
            timer.cancel();
            task = null;
            timer = null;
        }
    }

    /**
     * 判断service是否启动
     *
     * @param mContext
     * @param serviceName Service的全名
     * @return true 在运行 false 不在运行
     */
    public boolean isServiceWork(Context mContext, String serviceName) {
        // Scans up to 80 running services for an exact class-name match, so callers pass the fully
        // qualified name.
        boolean isWork = false;
        final int RUN_SERVICE_MAX_COUNT = 80;
        ActivityManager myAM = (ActivityManager) mContext
                .getSystemService(Context.ACTIVITY_SERVICE);
        //获取正在运行的service信息
        List<ActivityManager.RunningServiceInfo> myList = myAM.getRunningServices(RUN_SERVICE_MAX_COUNT);
        if (myList.size() <= 0) {
            return false;
        }
        for (int i = 0; i < myList.size(); i++) {
            String mName = myList.get(i).service.getClassName();
            if (mName.equals(serviceName)) {
                isWork = true;
                break;
            }
        }
        return isWork;
    }

    /**
     * Time of the last back press that showed the exit hint.
     */
    private long exitTime = 0;

    /**
     * Back first closes the route panel; otherwise a second press within 2000 ms finishes. Presses
     * at 0 ms and 1500 ms exit, while presses at 0 ms and 2500 ms only show the hint again. The
     * back key is consumed in every case.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean state;
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if (llBike.getVisibility() == View.VISIBLE) {
                llBike.setVisibility(View.GONE);
                isRoute = false;
            } else {
                if ((System.currentTimeMillis() - exitTime) > 2000) {
                    Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    exitTime = System.currentTimeMillis();
                } else {
                    finish();
                }
            }
            state = true;
        } else {
            state = super.onKeyDown(keyCode, event);
        }
        return state;
    }

    private MessageReceiver messageReceiver;

    public void registerMessageReceiver() {
        messageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        // The priority only affects ordered broadcasts. The filter accepts only the end action.
        filter.setPriority(1000);
        filter.addAction("end");
        registerReceiver(messageReceiver, filter);
    }

    /**
     * On end, it resets the riding panel and stops the state service and the polling timer. It
     * then fetches the final order so that case NETWORK_ORDER can show the result.
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("end")) {
                tv_riding_time.setText("--");
                isriding = false;
                ll_riding_math.setVisibility(View.GONE);
                iv_icon.setVisibility(View.VISIBLE);
                Intent nocost = new Intent(MapActivity.this, LockStateService.class);
                stopService(nocost);
                cancelTimer();
                new Thread(currentOrderRun).start();
            } else {
                mBaiduMap.clear();
                isFirstIn = true;
            }
        }
    }
}
