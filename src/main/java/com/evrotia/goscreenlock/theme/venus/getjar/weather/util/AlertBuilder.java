package com.evrotia.goscreenlock.theme.venus.getjar.weather.util;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.evrotia.goscreenlock.theme.venus.getjar.R;

/**
 * Builds and shows an OutsideTouchDialog; listType picks the body: 1 message, 2 single choice, 3
 * multi choice, 4 custom view, anything else no body.
 */
public final class AlertBuilder
{
	private int listType;
	private String title;
	private String message;
	private String tips;
	private String positiveText;
	private String neutralText;
	private String negativeText;
	private String singleText;
	CharSequence[] items;
	int checkedItem;
	boolean[] checkedItems;
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener neutralListener;
	DialogInterface.OnClickListener negativeListener;
	DialogInterface.OnClickListener singleButtonListener;
	DialogInterface.OnClickListener singleChoiceListener;
	DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
	private View customView;
	/**
	 * -2 is WRAP_CONTENT.
	 */
	private int customWidth = -2;
	private int customHeight = -2;
	private int visibleItems;
	private boolean scrollable = false;
	private Context context;
	private Resources resources;

	public AlertBuilder(Context paramContext)
	{
		this.context = paramContext;
		this.resources = paramContext.getResources();
	}

	public final AlertBuilder setCurrentCityTitle()
	{
		// The cast requires the resource text to be a plain String, not styled text.
		this.title = ((String) this.context.getText(R.string.addcity_title_curcity_label));
		return this;
	}

	public final AlertBuilder clearTitle()
	{
		this.title = null;
		return this;
	}

	public final AlertBuilder setMessage(String paramString)
	{
		this.listType = 1;
		this.message = paramString;
		return this;
	}

	public final AlertBuilder setTips(String paramString)
	{
		this.tips = paramString;
		return this;
	}

	public final AlertBuilder setPositiveButton(int paramInt, DialogInterface.OnClickListener paramOnClickListener)
	{
		// paramInt must be a string resource id, and the cast requires plain unstyled text.
		this.positiveText = ((String) this.context.getText(paramInt));
		this.positiveListener = paramOnClickListener;
		return this;
	}

	public final AlertBuilder setNegativeButton(DialogInterface.OnClickListener paramOnClickListener)
	{
		this.negativeText = ((String) this.context.getText(android.R.string.cancel));
		this.negativeListener = paramOnClickListener;
		return this;
	}

	public final void show()
	{
		OutsideTouchDialog dialog = new OutsideTouchDialog(this.context);
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService("layout_inflater");
		View localView;
		if (this.scrollable)
			localView = inflater.inflate(R.layout.weather_go_weather_ex_dialog_scrollable, null);
		else
			localView = inflater.inflate(R.layout.weather_go_weather_ex_dialog, null);
		// -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
		dialog.addContentView(localView, new ViewGroup.LayoutParams(-1, -2));
		int i = this.resources.getDisplayMetrics().widthPixels;
		// The width is the screen width less the padding on both sides, e.g. 720 - 2*24 = 672 px.
		int base = i - (int) this.resources.getDimension(R.dimen.dialog_padding) * 2;
		WindowManager.LayoutParams localLayoutParams = dialog.getWindow().getAttributes();
		localLayoutParams.width = base;
		dialog.getWindow().setAttributes(localLayoutParams);
		TextView textView = (TextView) localView.findViewById(R.id.dialog_title_text);
		TextView localTextView = textView;
		LinearLayout localLinearLayout1 = (LinearLayout) localView.findViewById(R.id.dialog_title_layout);
		if (this.title != null)
		{
			localLinearLayout1.setVisibility(0);
			localTextView.setText(this.title);
		}
		else
		{
			localLinearLayout1.setVisibility(8);
		}
		LinearLayout localLinearLayout2 = (LinearLayout) localView.findViewById(R.id.dialog_container);
		TextView localTextView2 = (TextView) localView.findViewById(R.id.dialog_message);
		ListView localListView = (ListView) localView.findViewById(R.id.dialog_list);
		View localView2 = localView.findViewById(R.id.list_divider);
		switch (this.listType)
		{
			case 1:
				localView2.setVisibility(8);
				localLinearLayout2.setVisibility(0);
				localTextView2.setVisibility(0);
				localListView.setVisibility(8);
				localTextView2.setText(this.message);
				break;
			case 2:
			{
				localView2.setVisibility(0);
				localLinearLayout2.setVisibility(0);
				localTextView2.setVisibility(8);
				localListView.setVisibility(0);
				// Long lists are capped at visibleItems rows in height, e.g. 5 rows of 48 px gives
				// 240 px; items must be non-null here.
				if (this.items.length > this.visibleItems)
				{
					ViewGroup.LayoutParams localLayoutParams1 = localListView.getLayoutParams();
					localLayoutParams1.height = ((int) this.context.getResources().getDimension(R.dimen.dialog_list_item_height) * this.visibleItems);
					localListView.setLayoutParams(localLayoutParams1);
				}
				SingleChoiceAdapter localSingleChoiceAdapter = new SingleChoiceAdapter(this, dialog);
				localListView.setAdapter(localSingleChoiceAdapter);
				localListView.setOnItemClickListener(new SingleChoiceItemListener(this, localSingleChoiceAdapter, dialog));
				break;
			}
			case 3:
				localView2.setVisibility(0);
				localLinearLayout2.setVisibility(0);
				localTextView2.setVisibility(8);
				localListView.setVisibility(0);
				if (this.items.length > this.visibleItems)
				{
					ViewGroup.LayoutParams localLayoutParams2 = localListView.getLayoutParams();
					localLayoutParams2.height = ((int) this.context.getResources().getDimension(R.dimen.dialog_list_item_height) * this.visibleItems);
					localListView.setLayoutParams(localLayoutParams2);
				}
				localListView.setAdapter(new MultiChoiceAdapter(this, dialog));
				localListView.setOnItemClickListener(new MultiChoiceItemListener(this, dialog));
				break;
			case 4:
				localView2.setVisibility(8);
				localLinearLayout2.setVisibility(0);
				// The custom view replaces the container's children; customView must be set and
				// must have no parent.
				localLinearLayout2.removeAllViews();
				localLinearLayout2.addView(this.customView, new ViewGroup.LayoutParams(this.customWidth,
						this.customHeight));
				dialog.setContentView(localView);
				break;
			default:
				localView2.setVisibility(8);
				localLinearLayout2.setVisibility(8);
				break;
		}
		TextView localTextView3 = (TextView) localView.findViewById(R.id.dialog_tips);
		if (this.tips != null)
		{
			localTextView3.setVisibility(0);
			localTextView3.setText(this.tips);
		}
		else
		{
			localTextView3.setVisibility(8);
		}
		Button localButton1 = (Button) localView.findViewById(R.id.dialog_single_button);
		Button localButton2 = (Button) localView.findViewById(R.id.dialog_positive_button);
		Button localButton3 = (Button) localView.findViewById(R.id.dialog_neutral_button);
		Button localButton4 = (Button) localView.findViewById(R.id.dialog_negative_button);
		// A single button excludes the positive, neutral and negative buttons.
		if (this.singleText != null)
		{
			localButton1.setVisibility(View.VISIBLE);
			localButton1.setText(this.singleText);
			localButton1.setOnClickListener(new SingleButtonListener(this, dialog));
		}
		else
		{
			if (this.positiveText != null)
			{
				localButton2.setVisibility(0);
				localButton2.setText(this.positiveText);
				localButton2.setOnClickListener(new PositiveButtonListener(this, dialog));
			}
			if (this.neutralText != null)
			{
				localButton3.setVisibility(0);
				localButton3.setText(this.neutralText);
				localButton3.setOnClickListener(new NeutralButtonListener(this, dialog));
			}
			if (this.negativeText != null)
			{
				localButton4.setVisibility(0);
				localButton4.setText(this.negativeText);
				localButton4.setOnClickListener(new NegativeButtonListener(this, dialog));
			}
		}
		dialog.show();
	}
}
