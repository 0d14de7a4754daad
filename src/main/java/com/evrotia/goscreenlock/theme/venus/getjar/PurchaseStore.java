/*
 * Keeps purchase bookkeeping in several SharedPreferences files: a pending reward (product id and
 * price) in "getjar", the last transaction id, a gold count, a paying-status marker and the
 * purchased flag. Each getter reopens its file and falls back to a default when the key is absent,
 * and each setter commits synchronously. A busy flag lets callers mark a server request in
 * progress. isThemePaid reads payment entries from another installed package's preferences.
 */
package com.evrotia.goscreenlock.theme.venus.getjar;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

/**
 * <br>类功能描述:购买记录管理类
 */
public final class PurchaseStore
{

    /**
     * Methods that check this for null return their failure or default value instead of touching
     * preferences.
     */
    private Context context = null;
    // 服务器请求锁
    private Object lock = new Object();
    // 服务器请求状态标志
    private volatile boolean busy = false;

    public PurchaseStore(Context context)
    {
        this.context = context;
    }

    /**
     * get拿到礼品后，保存相关信息
     * @param prodId: 产品id
     * @param status：保存为礼品价格
     */
    public void saveRewards (String prodId, int status)
    {
        SharedPreferences prefs = context.getSharedPreferences("getjar",
                Context.MODE_WORLD_READABLE);
        SharedPreferences.Editor editor = prefs.edit();

        // This flag gates getRewardProdId, so the saved id stays visible until clearRewards
        // removes it.
        editor.putBoolean("key_show_rewards", true);
        editor.putString("key_show_rewards_prod_id", prodId);
        editor.putInt("key_show_rewards_price", status);

        editor.commit();
    }

    /**
     * get拿到礼品后，把相关信息清除
     */
    public void clearRewards()
    {
        SharedPreferences prefs = context.getSharedPreferences("getjar",
                Context.MODE_WORLD_READABLE);
        SharedPreferences.Editor editor = prefs.edit();

        editor.remove("key_show_rewards");
        editor.remove("key_show_rewards_prod_id");
        editor.remove("key_show_rewards_price");

        editor.commit();  
    }

    /**
     * 获取get拿到礼品后保存的price
     * @return  price
     */
    public int getRewardPrice()
    {
        SharedPreferences prefs = context.getSharedPreferences("getjar",
                Context.MODE_WORLD_READABLE);
        // Returns 0 when nothing is saved or after clearRewards. Unlike getRewardProdId, it does
        // not check the show flag.
        return prefs.getInt("key_show_rewards_price",0);
    }

    /**
     * 获取get拿到礼品后保存的prodid
     * @return  prodid
     */
    public String getRewardProdId ()
    {
        SharedPreferences prefs = context.getSharedPreferences("getjar",
                Context.MODE_WORLD_READABLE);
        boolean canShowRewards = prefs.getBoolean("key_show_rewards", false);
        // Returns null when the flag is false or absent. When the flag is set it returns the saved
        // id, or "" if the id key is missing.
        if (canShowRewards)
        {
            return prefs.getString("key_show_rewards_prod_id", "");
        }
        return null;
    }

    /**
     * 保存已经购买过的标志
     */
    public void savePurchased()
    {
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName(),
                Context.MODE_WORLD_READABLE);
        SharedPreferences.Editor editor = prefs.edit();
        // Same file and key as PurchaseManager.setPurchased(true), so either call marks the app as
        // purchased.
        editor.putBoolean("purchased", true);
        editor.commit();
    }

    /**
     * 保存最近的交易ID
     * 
     * @param transactionId
     *            交易Id
     * @return 是否保存成功
     */
    public boolean saveTransactionId(final String transactionId)
    {
        boolean result = false;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences("transaction",
                    Context.MODE_WORLD_READABLE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("latesttransactionid", transactionId);
            editor.commit();
            // The result reports only that the context was present; the value returned by commit
            // is not used.
            result = true;
        }
        return result;
    }

    /**
     * 获取最近的交易ID号
     * 
     * @return 交易ID号，没有，则返回""
     */
    public String getTransactionId()
    {
        // Returns null when the context is null and "" when no id has been stored.
        String result = null;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences("transaction",
                    Context.MODE_WORLD_READABLE);
            result = prefs.getString("latesttransactionid", "");
        }
        return result;
    }

    /**
     * 保存金币数量
     * 
     * @param num
     *            金币数量
     * @return 是否保存成功
     */
    public boolean saveGoldNum(int num)
    {
        boolean result = false;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences("gold_save",
                    Context.MODE_WORLD_READABLE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putInt("gold_num", num);
            editor.commit();
            result = true;
        }
        return result;
    }

    /**
     * 获取金币数
     */
    public int getGoldNum()
    {
        int result = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences("gold_save",
                    Context.MODE_WORLD_READABLE);
            result = prefs.getInt("gold_num", 0);
        }
        return result;
    }

    /**
     * 已经在支付状态了，保存标示1
     * 
     * @return 是否保存成功
     */
    public boolean savePayingStatus()
    {
        boolean result = false;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences("paying_status",
                    Context.MODE_WORLD_READABLE);
            SharedPreferences.Editor editor = prefs.edit();
            // Always stores 1, and no method in this class resets it, so once set getPayingStatus
            // keeps returning 1.
            editor.putInt("paying_status_num", 1);
            editor.commit();
            result = true;
        }
        return result;
    }

    /**
     * 获取支付状态
     * 
     * @return 支付状态，没有则返回0
     */
    public int getPayingStatus()
    {
        int result = 0;
        if (context != null)
        {
            SharedPreferences prefs = context.getSharedPreferences("paying_status",
                    Context.MODE_WORLD_READABLE);
            // 0 means no paying status has been saved.
            result = prefs.getInt("paying_status_num", 0);
        }
        return result;
    }

    /**
     * 获取服务器请求状态标志
     */
    protected boolean isBusy()
    {
        synchronized (lock)
        {
            return busy;
        }
    }

    /**
     * 设置服务器请求状态标志
     * 
     * @param busy
     *            状态标志
     */
    protected void setBusy(boolean busy)
    {
        synchronized (lock)
        {
           this.busy = busy;
        }
    }

    /*根据主题包名判断该主题是否已经购买
     * ********************************************************/
    public boolean isThemePaid(String themePackage){
        boolean isLauncherPaidTheme = false;
        boolean isPaid = false;
        //GO Theme Paid level 1 version
        String sGoThemePid_v1 = CryptoUtil.encrypt("theme_customer_level_1", themePackage);
        String sPackage = "com.gau.go.launcherex";
        // If the other package is not installed, context2 is null and the theme counts as unpaid.
        Context context2 = createPackageContext(context, sPackage);
        SharedPreferences prefs = null;
        if(context2 != null){
            prefs = context2.getSharedPreferences("theme_paid_status", Context.MODE_WORLD_READABLE);

            String sTemp = prefs.getString(sGoThemePid_v1, null);
            if(sTemp != null) //GO Theme Paid
                isLauncherPaidTheme = true;
            else{
                //GO Theme Paid level 2 version
                sGoThemePid_v1 = CryptoUtil.encrypt("theme_customer_level_2", themePackage);
                sTemp = prefs.getString(sGoThemePid_v1, null);
                if(sTemp != null) //GO Theme Paid
                    isLauncherPaidTheme = true;
            }
        }

        // prefs is non-null whenever isLauncherPaidTheme is true, because that flag is set only
        // inside the context2 check. A present exclusion key then turns a paid result into false.
        if(isLauncherPaidTheme && prefs.getString("is_not_inclue_locker", null) != null){//launcher已购买但不包括锁屏
            isPaid = false;
        }else 
            isPaid = isLauncherPaidTheme;

        return isPaid;

    }

    /**
     * Returns null for a null context, a null or empty package name, or a package that is not
     * installed; other failures propagate.
     */
    private static Context createPackageContext(Context aContext,  String aPackageName) {
        Context context = null;
        try {
            if (aContext != null && aPackageName != null &&  !"".equals(aPackageName)) {
                context = aContext.createPackageContext(aPackageName,
                        Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return context;
    }
}
