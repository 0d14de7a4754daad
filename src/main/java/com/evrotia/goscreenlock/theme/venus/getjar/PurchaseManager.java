/*
 * Drives a purchase flow. startPurchase records the product and sends a type-0 request, the
 * sendCode methods send other request types and statuses, and onPurchaseSuccess broadcasts the
 * result, may show a one-time discount notification and schedules component disabling. Each
 * request is a "||"-separated record, encrypted with CryptoUtil and posted to the pricing server
 * through a blocking HTTP call on the calling thread. A separate pair of methods writes and checks
 * an encrypted marker file on external storage that ties the app id to the package name.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.util.EncodingUtils;

/**
 * <br>类功能描述: 收费管理类
 */
public final class PurchaseManager
{
    private SharedPreferences prefs = null;
    public int purchaseCode = -1;
    /**
     * Package-private so that DisableComponentsTask can reach the package manager and the package
     * name through it.
     */
    Context context = null;
    //文件名称
    public static String cacheFileName = null;
    // 应用的购买地址
    private String priceUrl = "http://203.0.113.1:8081/store/webcontent/function/GetjarPrice.jsp?aid=";

    private String lanPriceUrl = "http://203.0.113.2:8080/store/webcontent/function/GetjarPrice.jsp?aid=";
    private String mirrorPriceUrl = "http://pricing.example/store/webcontent/function/GetjarPrice.jsp?aid=";

    // 消息处理器
    private Handler handler = null;

    // 应用的appId
    private String appId = null;
    private String gAccount = null;

    /**
     * Read by sendResponse to decide on the notification and by DisableComponentsTask to choose
     * the kill flag.
     */
    boolean discountEnabled = false;

    // 要发送的reuqestType
    private int requestType = -1;
    public String productId = null;
    String channel = null;
    
    /**
     * 构造器
     * @param context :上下文
     * @param handler ：消息处理器
     */
    public PurchaseManager(Context context, Handler handler, String appId, String gAccount, String channel, boolean discountEnabled)
    {
        this.context = context;
        this.handler = handler;
        this.appId = appId;
        this.gAccount = gAccount;
        this.channel = channel;
        this.discountEnabled = discountEnabled;
        // This field is static, so each new manager resets the file name used by all instances.
        // For example, package "a.b" gives "a.b.txt".
        cacheFileName = context.getPackageName() + ".txt";
    }
    
    /**
     * 启动收费流程
     * @param productId 产品Id
     * @param cost 金币数
     */
    public void startPurchase(String productId, int cost)
    {
        this.productId = productId;
        // Also copied into GetjarConfig.productId so that code without this instance can read the
        // current product.
        GetjarConfig.productId = productId;
        // Request type 0 makes sendRequest post message 0 to the handler and use the shorter 3000
        // ms timeouts.
        sendRequest(0, 0, cost);
    }
    
    /**
     * 当Purchase成功后，触发该函数
     */
    public void onPurchaseSuccess()
    {

        sendResponse("success");
        
        // Posted with a 5000 ms delay, so the broadcast and any notification happen before the
        // components are disabled on the handler's thread.
        handler.postDelayed(new DisableComponentsTask(this), 5000);
    }
    
    /**
     * 发送购买结果广播
     */
    public void sendResponse(String state)
    {
        // Receivers pick this up by the action string and read the outcome from the "state" extra.
        Intent intent = new Intent("com.evrotia.goscreenlock.action.getJarResponse");
        intent.putExtra("state", state);
        context.sendBroadcast(intent);

        // 显示折扣信息
        if (discountEnabled && state != null && state.equals("success"))
        {
            showDiscountNotification();
        }
    }

    /**
     * 显示折扣信息，只显示一次
     */
    public void showDiscountNotification()
    {
        // The flag is written before any other step, so this path runs at most once per preference
        // file, even when a later step fails or kills the process.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_WORLD_READABLE);
        if (!prefs.getBoolean("DISCOUNT_NOTIFICATION", false))
        {
            prefs.edit().putBoolean("DISCOUNT_NOTIFICATION", true).commit();

            // If the discount package is installed, the process is ended immediately and no
            // notification is shown.
            if (PackageChecker.isPackageInstalled(context.getApplicationContext(),
                    context.getString(R.string.discount_package_name)))
            {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
            else
            {
                // 创建客户端文件夹
                String pkg = context.getString(R.string.discount_package_name);
                String dir = Environment.getExternalStorageDirectory().getAbsolutePath();
                String suffix = "_half";
                // For example, package "a.b.C" becomes "a_b_c_half" and the path becomes the
                // storage root plus "/GO_THEME_DISCOUNT/a_b_c_half".
                String flagDirectoryName = pkg.replaceAll("\\.", "_").toLowerCase() + suffix;
                String flagDir = dir + "/GO_THEME_DISCOUNT/"
                        + flagDirectoryName;
                File flagDirectory = new File(flagDir);
                try
                {
                    flagDirectory.mkdirs();
                    // mkdirs has already made this path a directory, so createNewFile finds the
                    // path taken and returns false. The directory is what remains as the marker.
                    flagDirectory.createNewFile();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }

                Context discountContext = context.getApplicationContext();
                // The action is built from this app's package name, so the activity that should
                // open must declare exactly that action.
                String action = "DISCOUNT_ACTION_PRE_" + discountContext.getPackageName();
                Intent intent = new Intent(action);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);

                String contenttitle = discountContext
                        .getString(R.string.discount_notification_title);
                String title = discountContext
                        .getString(R.string.discount_notification_content_title);
                String text = discountContext.getString(R.string.discount_notification);

                int icon = R.drawable.discount_icon;

                //取到一个Context实例  
                Context mContext = discountContext;
                String ns = Context.NOTIFICATION_SERVICE;  
                int undiscountNotificationId = discountContext.hashCode();

                try
                {
                    PendingIntent contentIntent = PendingIntent.getActivity(discountContext, 0, intent, 0);
                    Notification localNotification = new Notification(icon, contenttitle,
                            System.currentTimeMillis());
                    localNotification.setLatestEventInfo(discountContext, title, text, contentIntent);                 
					// FLAG_AUTO_CANCEL removes the notification once the user taps it.
					localNotification.flags |= Notification.FLAG_AUTO_CANCEL;
					NotificationManager  notificationManager = (NotificationManager )mContext.getSystemService(ns);
                    notificationManager.notify(undiscountNotificationId, localNotification);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }
    }
    
    /**
     * 设置应用是否已经购买了
     * 
     * @param paid
     *            true: 已经购买了，false：没有购买
     */
    public void setPurchased(boolean paid)
    {
        // Uses the same package-named preference file and "purchased" key that
        // PurchaseStore.savePurchased writes.
        prefs = context.getSharedPreferences(context.getPackageName(), Context.MODE_WORLD_READABLE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean("purchased", paid);
        editor.commit();
    }
    
    /**
     * 建立连接收集数据并发送到商城
     * 
     */
    private void sendRequest(int type, int status, int goldNum)
    {

        // 记录请求类型
        this.requestType = type;

        // 请求价格时通知消息处理器
        if (type == 0)
        {
            // Message 0 is sent before the blocking post below, so the handler hears about a price
            // request before the network call ends.
            handler.sendEmptyMessage(0);
        }

        // 获取和商城交互信息数据
        StringBuffer str = new StringBuffer();
        // The record has eleven fields. For example, product "p1", language "en", package "a.b",
        // type 0, status 0 and 200 gold give "p1||en||a.b||0||0||-1||-1||-1||-1||-1||-1||200".
        str.append(productId)
                .append("||")
                .append(DebugLog.getLanguage(context))
                .append("||")
                .append(context.getPackageName())
                .append("||")
                .append(type)
                .append("||")
                .append(status)
                .append("||-1||-1||-1||-1||-1||-1||")
                .append(goldNum);

        String data = str.toString();
        String datacrypto = encodePayload(data); // 对data编码

        HttpClient client = new DefaultHttpClient();
        browse(data, datacrypto, client);
    }

    /**
     * 对数据进行编码
     * 
     * @param payload
     * @return
     */
    private static String encodePayload(String payload)
    {
        // Encrypts the record, then converts the result to UTF-8 bytes and back, so for a
        // well-formed string the result has the same characters as the CryptoUtil output.
        byte[] cpBytes = null;
        if (payload != null)
        {
            String content = CryptoUtil.encrypt(payload, "YOUR_PAYLOAD_KEY"); // 加密
            try
            {
                cpBytes = content.getBytes("UTF-8");
            }
            catch (UnsupportedEncodingException e)
            {
                e.printStackTrace();
            }
        }

        String result = null;
        try
        {
            result = new String(cpBytes, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 将信息发送给服务器
     * 
     * @param data
     * @param datacrypto
     * @param client
     */
    private void browse(String data, String datacrypto, HttpClient client)
    {
        try
        {
            // The target is the mirror address with the app id appended, for example "...?aid=42",
            // plus "&gaccount=" and the account only when an account is set.
            StringBuilder url3 = new StringBuilder(mirrorPriceUrl);

            url3.append(appId);
            if (gAccount != null && !gAccount.equals(""))
            {
                url3.append("&gaccount=").append(gAccount);
            }
            Log.i("TEST", url3.toString());
            

            long t1 = System.currentTimeMillis();
            StringEntity strEntity = new StringEntity(datacrypto, "UTF-8"); // 编码
            HttpPost httpPost = new HttpPost(url3.toString()); // 发送到服务器
            httpPost.setEntity(strEntity);
            // Price requests (type 0) get 3000 ms for both connecting and reading, and every other
            // type gets 8000 ms.
            int timeout = 8000;
            if (this.requestType == 0)
            {
                timeout = 3000;
            }
            httpPost.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, timeout); // 连接超时
            httpPost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, timeout); // 读数据超时

            HttpResponse response = client.execute(httpPost);
            // Only a 200 status triggers the timing log; other statuses are neither retried nor
            // reported, and the response body is not read.
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK)
            {
                long t2 = System.currentTimeMillis();
                DebugLog.log("TEST", "发送数据到服务器，服务器产生应答的时间："
                        + (t2 - t1) + "ms");
                
            }

        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        // Runs whether or not the post succeeded and logs the unencrypted record.
        DebugLog.log("TEST", "data:" + data);
    }

    /**
     * Each sendCode method fixes the request type to the digit in its name and the status to 0, or
     * 1 for the Alt variants, and forwards the gold count. Unlike startPurchase, none of them
     * change productId or send the handler message.
     */
    public void sendCode4(int goldNum)
    {
        sendRequest(4, 0, goldNum);
    }

    public void sendCode3(int goldNum)
    {
        sendRequest(3, 0, goldNum);
    }


    public void sendCode1(int goldNum)
    {
        sendRequest(1, 0, goldNum);
    }


    public void sendCode1Alt(int goldNum)
    {
        sendRequest(1, 1, goldNum);
    }

    public void sendCode2(int goldNum)
    {
        sendRequest(2, 0, goldNum);
    }

    public void sendCode2Alt(int goldNum)
    {
        sendRequest(2, 1, goldNum);
    }

    /**
     * Returns true only when external storage is mounted, the file exists and its decrypted text
     * equals the app id followed by the package name. For example, app id "42" and package "a.b"
     * must decrypt to "42a.b".
     */
    public boolean isPurchaseFileValid(Context context)
    {
        boolean result = false;
        // The path comes from the static cacheFileName, so it follows whichever manager was
        // constructed last.
        if (FileUtil.isSDCardMounted() && FileUtil.exists(PurchaseManager.getFilePath(cacheFileName)))
        {
            String purchaseValue = EncodingUtils.getString(
            		FileUtil.readBytes(PurchaseManager.getFilePath(cacheFileName)), "UTF-8");
            result = CryptoUtil.decrypt(purchaseValue, "YOUR_PAYLOAD_KEY").equals(
                    appId + context.getPackageName());
        }
        return result;
    }

    public void writePurchaseFile(Context context)
    {
        if (FileUtil.isSDCardMounted() && appId != null)
        {
        	// Nothing is written when storage is unmounted or appId is null, and an existing file
        	// at the path is replaced.
        	FileUtil.writeBytes(CryptoUtil.encrypt(appId + context.getPackageName(),
                    "YOUR_PAYLOAD_KEY").toString().getBytes(), PurchaseManager.getFilePath(cacheFileName));
        }
    }

    public static String getFilePath(String fileName)
    {
        // For example, "a.b.txt" resolves to the SD card path plus "/GoTheme/a.b.txt".
        return FileUtil.getSDCardPath() + "/GoTheme/" + fileName;
    }
    
}
