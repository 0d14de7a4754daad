/*
 * Collects dialog settings through chained setters and turns them into an OutsideTouchDialog,
 * built from an inflated layout, only when show() runs. The setters just store values, so every
 * setter must run before show(). Each show() call builds a fresh dialog. The list adapters and the
 * button and item listeners keep a reference to this builder and read its package-private fields
 * (items, checked state, callbacks) when rows are drawn or clicked, and the item listeners also
 * write the checked state back. listType picks the body: 1 message, 2 single-choice list, 3
 * multi-choice list, 4 custom view, anything else no body.
 */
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

public final class AlertBuilder
{
	/**
	 * Body mode read by show(): 1 message, 2 single-choice list, 3 multi-choice list, 4 custom
	 * view; the default 0 falls to the switch's default branch and hides the body container.
	 */
	private int listType;
	private String title;
	private String message;
	private String tips;
	private String positiveText;
	private String neutralText;
	private String negativeText;
	private String singleText;
	/**
	 * Shared with the adapters and item listeners, which index items, checkedItem and checkedItems
	 * by row position, so in mode 3 checkedItems must be at least as long as items.
	 */
	CharSequence[] items;
	int checkedItem;
	boolean[] checkedItems;
	/**
	 * Button callbacks are run by the matching button listener classes just before they dismiss
	 * the dialog; a null callback means the click only dismisses.
	 */
	DialogInterface.OnClickListener positiveListener;
	DialogInterface.OnClickListener neutralListener;
	DialogInterface.OnClickListener negativeListener;
	DialogInterface.OnClickListener singleButtonListener;
	DialogInterface.OnClickListener singleChoiceListener;
	DialogInterface.OnMultiChoiceClickListener multiChoiceListener;
	private View customView;
	/**
	 * Layout size given to customView when mode 4 adds it to the container; both default to
	 * WRAP_CONTENT.
	 */
	private int customWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
	private int customHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
	/**
	 * Row limit for lists: when items has more entries than this, show() fixes the list height to
	 * exactly this many rows.
	 */
	private int visibleItems;
	/**
	 * Chooses between the scrollable and the plain dialog layout when show() inflates the content.
	 */
	private boolean scrollable = false;
	private Context context;
	private Resources resources;

	public AlertBuilder(Context context)
	{
		this.context = context;
		this.resources = context.getResources();
	}

	public final AlertBuilder setCurrentCityTitle()
	{
		// Replaces any earlier title; the cast needs the string resource to be plain, unstyled
		// text.
		this.title = ((String) this.context.getText(R.string.addcity_title_curcity_label));
		return this;
	}

	public final AlertBuilder clearTitle()
	{
		this.title = null;
		return this;
	}

	public final AlertBuilder setMessage(String text)
	{
		// Setting a message also switches the body to message mode, overriding any list or custom
		// mode chosen before.
		this.listType = 1;
		this.message = text;
		return this;
	}

	public final AlertBuilder setTips(String text)
	{
		this.tips = text;
		return this;
	}

	public final AlertBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener)
	{
		// textId must be a string resource id, and the cast requires plain unstyled text.
		this.positiveText = ((String) this.context.getText(textId));
		this.positiveListener = listener;
		return this;
	}

	public final AlertBuilder setNegativeButton(DialogInterface.OnClickListener listener)
	{
		// The label always comes from the platform's cancel string, so only the callback can be
		// chosen here.
		this.negativeText = ((String) this.context.getText(android.R.string.cancel));
		this.negativeListener = listener;
		return this;
	}

	public final void show()
	{
		// A new dialog on every call, so calling show() twice gives two dialogs that share this
		// builder's state.
		OutsideTouchDialog dialog = new OutsideTouchDialog(this.context);
		LayoutInflater inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View contentView;
		if (this.scrollable)
			contentView = inflater.inflate(R.layout.weather_go_weather_ex_dialog_scrollable, null);
		else
			contentView = inflater.inflate(R.layout.weather_go_weather_ex_dialog, null);
		dialog.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		// Dialog width is the screen width minus the padding on both sides; the dimension is cast
		// to int before doubling, e.g. 720 px wide with 24.5 px padding gives 720 - 24*2 = 672.
		int base = this.resources.getDisplayMetrics().widthPixels - (int) this.resources.getDimension(R.dimen.dialog_padding) * 2;
		WindowManager.LayoutParams windowParams = dialog.getWindow().getAttributes();
		windowParams.width = base;
		// The changed attributes are written back so the window actually takes the new width.
		dialog.getWindow().setAttributes(windowParams);
		TextView titleText = (TextView) contentView.findViewById(R.id.dialog_title_text);
		LinearLayout titleLayout = (LinearLayout) contentView.findViewById(R.id.dialog_title_layout);
		if (this.title != null)
		{
			titleLayout.setVisibility(View.VISIBLE);
			titleText.setText(this.title);
		}
		else
		{
			titleLayout.setVisibility(View.GONE);
		}
		LinearLayout container = (LinearLayout) contentView.findViewById(R.id.dialog_container);
		TextView messageText = (TextView) contentView.findViewById(R.id.dialog_message);
		ListView listView = (ListView) contentView.findViewById(R.id.dialog_list);
		View listDivider = contentView.findViewById(R.id.list_divider);
		// Each branch sets the visibility of the divider, container, message and list, because the
		// inflated layout's own defaults are not relied on.
		switch (this.listType)
		{
			case 1:
				listDivider.setVisibility(View.GONE);
				container.setVisibility(View.VISIBLE);
				messageText.setVisibility(View.VISIBLE);
				listView.setVisibility(View.GONE);
				messageText.setText(this.message);
				break;
			case 2:
			{
				listDivider.setVisibility(View.VISIBLE);
				container.setVisibility(View.VISIBLE);
				messageText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				// Caps the list so it scrolls, e.g. 10 items, 5 visible rows of 48 px gives a 240
				// px list; with no more items than visibleItems the layout height is kept.
				if (this.items.length > this.visibleItems)
				{
					ViewGroup.LayoutParams listParams = listView.getLayoutParams();
					listParams.height = ((int) this.context.getResources().getDimension(R.dimen.dialog_list_item_height) * this.visibleItems);
					listView.setLayoutParams(listParams);
				}
				SingleChoiceAdapter adapter = new SingleChoiceAdapter(this, dialog);
				listView.setAdapter(adapter);
				// The listener gets the adapter so it can redraw the rows and move the radio mark
				// after a tap.
				listView.setOnItemClickListener(new SingleChoiceItemListener(this, adapter, dialog));
				break;
			}
			case 3:
				listDivider.setVisibility(View.VISIBLE);
				container.setVisibility(View.VISIBLE);
				messageText.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if (this.items.length > this.visibleItems)
				{
					ViewGroup.LayoutParams listParams = listView.getLayoutParams();
					listParams.height = ((int) this.context.getResources().getDimension(R.dimen.dialog_list_item_height) * this.visibleItems);
					listView.setLayoutParams(listParams);
				}
				listView.setAdapter(new MultiChoiceAdapter(this, dialog));
				listView.setOnItemClickListener(new MultiChoiceItemListener(this, dialog));
				break;
			case 4:
				listDivider.setVisibility(View.GONE);
				container.setVisibility(View.VISIBLE);
				// Removes the layout's own message and list views from the container before the
				// custom view goes in; customView must have no parent, or addView throws
				// IllegalStateException.
				container.removeAllViews();
				container.addView(this.customView, new ViewGroup.LayoutParams(this.customWidth,
						this.customHeight));
				dialog.setContentView(contentView);
				break;
			// Any unknown mode, including the default 0, shows neither message, list nor custom
			// view.
			default:
				listDivider.setVisibility(View.GONE);
				container.setVisibility(View.GONE);
				break;
		}
		TextView tipsText = (TextView) contentView.findViewById(R.id.dialog_tips);
		if (this.tips != null)
		{
			tipsText.setVisibility(View.VISIBLE);
			tipsText.setText(this.tips);
		}
		else
		{
			tipsText.setVisibility(View.GONE);
		}
		Button singleButton = (Button) contentView.findViewById(R.id.dialog_single_button);
		Button positiveButton = (Button) contentView.findViewById(R.id.dialog_positive_button);
		Button neutralButton = (Button) contentView.findViewById(R.id.dialog_neutral_button);
		Button negativeButton = (Button) contentView.findViewById(R.id.dialog_negative_button);
		// A single button takes precedence: when singleText is set, the positive, neutral and
		// negative buttons are left untouched.
		if (this.singleText != null)
		{
			singleButton.setVisibility(View.VISIBLE);
			singleButton.setText(this.singleText);
			singleButton.setOnClickListener(new SingleButtonListener(this, dialog));
		}
		else
		{
			if (this.positiveText != null)
			{
				positiveButton.setVisibility(View.VISIBLE);
				positiveButton.setText(this.positiveText);
				positiveButton.setOnClickListener(new PositiveButtonListener(this, dialog));
			}
			if (this.neutralText != null)
			{
				neutralButton.setVisibility(View.VISIBLE);
				neutralButton.setText(this.neutralText);
				neutralButton.setOnClickListener(new NeutralButtonListener(this, dialog));
			}
			if (this.negativeText != null)
			{
				negativeButton.setVisibility(View.VISIBLE);
				negativeButton.setText(this.negativeText);
				negativeButton.setOnClickListener(new NegativeButtonListener(this, dialog));
			}
		}
		// The dialog appears only here, after every view has been filled in.
		dialog.show();
	}
}
