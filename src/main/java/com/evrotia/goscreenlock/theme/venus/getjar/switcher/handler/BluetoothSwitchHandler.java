/*
 * Presents the Bluetooth adapter as a widget switch. The constructor registers a
 * BluetoothStateReceiver for Bluetooth state and airplane-mode changes, and each change leads to
 * broadcastStatus. toggle reads the current state and disables or enables the adapter. When the
 * adapter is missing, or airplane mode blocks it, toggle instead broadcasts the unavailable status
 * and opens ToastActivity with a tip. sendCurrentState and broadcastStatus compute the same STATUS
 * value, and release unregisters the receiver.
 */
package com.evrotia.goscreenlock.theme.venus.getjar.switcher.handler;

import android.bluetooth.BluetoothAdapter;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.provider.Settings;

import com.evrotia.goscreenlock.theme.venus.getjar.R;

final class BluetoothSwitchHandler implements SwitchHandler
{
	// 蓝牙的对象
	private BluetoothAdapter adapter;
	// 上下文
	private Context context;
	// 广播接收器，监听蓝牙状态
	private BluetoothStateReceiver receiver;
	public BluetoothSwitchHandler(Context context)
	{
		this.context = context;
		// The adapter is null on devices without Bluetooth, which the state logic below maps to
		// -1.
		adapter = BluetoothAdapter.getDefaultAdapter();
		IntentFilter filter = new IntentFilter();
		filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
		// Airplane-mode changes are delivered too, so the switch can report the airplane state
		// that is checked on SDK levels below 11.
		filter.addAction(Intent.ACTION_AIRPLANE_MODE_CHANGED);
		receiver = new BluetoothStateReceiver(this);
		context.registerReceiver(receiver, filter);
	} //end BluetoothSwitchHandler
	private void sendCurrentState()
	{
		 Intent status = new Intent("venus_switch_blue_tooth_change");
		/**
		 * 现在蓝牙的状态 -2表示处于飞行模式  -1表示不支持蓝牙
		 */
		int state = -1;
		// Airplane mode only counts below SDK 11; on newer levels the adapter state is read even
		// with airplane mode on.
		boolean isAirPlanModeOn = (Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1)
				&& android.os.Build.VERSION.SDK_INT < 11;
		// 如果是在飞行模式上
		if (isAirPlanModeOn)
		{
			state = -2;
		} //end if
		else
		{
			if (adapter != null)
			{
				state = adapter.getState();
			} //end if
		} //end else
		// Mapping to STATUS: STATE_ON gives 1, STATE_OFF gives 0, and airplane (-2) or no adapter
		// (-1) gives 2. Turning-on and turning-off states reach the default case and send nothing.
		switch (state)
		{
			case BluetoothAdapter.STATE_ON:
			{
				status.putExtra("STATUS", 1);
				context.sendBroadcast(status);
			}break;
			case BluetoothAdapter.STATE_OFF:
			{
				status.putExtra("STATUS", 0);
				context.sendBroadcast(status);
			}break;
            case -2:
            case -1:
            {
            	status.putExtra("STATUS", 2);
            	context.sendBroadcast(status);
            }
            default:break;
		} //end switch
	} //end sendCurrentState
	@Override
	public void toggle()
	{
		// Without an adapter the state stays -1 and the no-adapter tip is shown.
		{
			/**
			 * 通知go widget 蓝牙开关可以点击
			 */
			Intent intent = new Intent("venus_failed_bluth_clickable");
			// The clickable notice is sent before any state check, so it goes out on every toggle,
			// including the failure paths.
			context.sendBroadcast(intent);
			/**
			 * 现在蓝牙的状态 
			 * 0表示关闭  
			 * 1表示开机
			 * -1表示不支持蓝牙
			 * -2表示飞行模式下蓝牙不能用
			 */
			int state = -1;
			if (adapter == null)
			{
				state = -1;
				// 不支持蓝牙
			} //end if
			else if (android.os.Build.VERSION.SDK_INT < 11)
			{
				// 版本小于11时查询飞行模式
				boolean isAirPlanModeOn = (Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1);
				if (isAirPlanModeOn)
				{
					state = -2;
				} //end if
				else
				{
					int bluetoothState = adapter.getState();
					// A turning-on adapter counts as on, so toggling during start-up disables it;
					// turning-off counts as off, so toggling then re-enables it.
					if (bluetoothState == BluetoothAdapter.STATE_ON
							|| bluetoothState == BluetoothAdapter.STATE_TURNING_ON)
					{
						state = 1;
					} //end if
					else
					{
						state = 0;
					} //end else
				} //end else
			} //end else if
			else
			{
				// 查询蓝牙状态
				int bluetoothState = adapter.getState();
				if (bluetoothState == BluetoothAdapter.STATE_ON
						|| bluetoothState == BluetoothAdapter.STATE_TURNING_ON)
				{
					state = 1;
				} //end if
				else
				{
					state = 0;
				} //end else
			} //end else

			if (state == 1)
			{
				// If disabling throws SecurityException, a toast request carrying the
				// bluetooth_internal_error text and a failure broadcast are sent, and the adapter
				// is left unchanged.
				try
				{
					adapter.disable();
				} catch (SecurityException e)
				{
					Intent toastIntent = new Intent("com.gau.go.launcherex.gowidget.framework.ACTION_GO_WIDGET_TOAST_SWITCH");
					toastIntent.putExtra("extra_toast_string", 
							context.getResources().getString(R.string.bluetooth_internal_error));
					context.sendBroadcast(toastIntent);
					try
					{
						intent = new Intent("venus_failed_bluth_change");
						context.sendBroadcast(intent);
					}
					catch (ActivityNotFoundException e1)
					{
					}
				}
			} //end if
			else if (state == 0)
			{
				adapter.enable();
			} //end else if
			else if (state == -2)
			{
				// The current status, here 2 for airplane mode, is broadcast before the tip
				// activity starts.
				sendCurrentState();
				// 跳转到飞行模式调用的Toast界面
				Intent airIntent = new Intent(context, ToastActivity.class);
				// NEW_TASK lets startActivity work when the context is not an Activity.
				airIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				airIntent.putExtra("stringId", 
						R.string.bluetooth_airplane_on_tips);
				context.startActivity(airIntent);

			} //end else if
			else
			{
				sendCurrentState();
				// 跳转到没有蓝牙模块调用的Toast界面
				Intent noAdapterIntent = new Intent(context, ToastActivity.class);
				// The tip text is passed as a string resource id under the stringId extra.
				noAdapterIntent.putExtra("stringId",
						R.string.bluetooth_no_adapter);
				noAdapterIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(noAdapterIntent);
			} //end else
		}
	} //end toggle
	@Override
	public int getType()
	{
		return 15;
	} //end getType
	@Override
	public void broadcastStatus()
	{
		 Intent status = new Intent("venus_switch_blue_tooth_change");
		/**
		 * 现在蓝牙的状态 -2表示处于飞行模式  -1表示不支持蓝牙
		 */
		int state = -1;
		boolean isAirPlanModeOn = (Settings.System.getInt(context.getContentResolver(), Settings.System.AIRPLANE_MODE_ON, 0) == 1)
				&& android.os.Build.VERSION.SDK_INT < 11;
		// 如果是在飞行模式上
		if (isAirPlanModeOn)
		{
			state = -2;
		} //end if
		else
		{
			if (adapter != null)
			{
				state = adapter.getState();
			} //end if
		} //end else
		// Same mapping as sendCurrentState. For example, a transitional adapter state sends no
		// broadcast, so the widget keeps its last status until ON or OFF arrives.
		switch (state)
		{
			case BluetoothAdapter.STATE_ON:
			{
				status.putExtra("STATUS", 1);
				context.sendBroadcast(status);
			}break;
			case BluetoothAdapter.STATE_OFF:
			{
				status.putExtra("STATUS", 0);
				context.sendBroadcast(status);
			}break;
            case -2:
            case -1:
            {
            	status.putExtra("STATUS", 2);
            	context.sendBroadcast(status);
            }
            default:break;
		} //end switch
	} //end broadcastStatus
	@Override
	public void release()
	{
		// The receiver is nulled after unregistering, so calling release twice does not unregister
		// it again.
		if (receiver != null)
		{
			context.unregisterReceiver(receiver);
			receiver = null;
		} //end if
	} //end release

} //end BluetoothSwitchHandler
