/*
 * Builds form widgets at run time and appends them to container layouts already present in the
 * calling Activity's view. It makes a labelled group of visitor-purpose radio buttons from the
 * shared ScannerService.configurationMap, and labelled numeric inputs for a cellphone number and
 * an occupant count. Each method casts the Context to Activity to find its container, so callers
 * must pass an Activity whose current layout holds that container. Every call appends new views,
 * so calling a method twice adds a second label and input carrying the same ids.
 */
package com.valnovel.license.scanner.services;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.InputType;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valnovel.license.scanner.R;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class CommonWidgetsService {
    private static final Logger logger = Logger.getLogger(CommonWidgetsService.class);

    /**
     * Returns the RadioGroup so the caller can read which purpose was checked. The label and group
     * are added to visitorPurposeLayout only after all buttons are built.
     */
    public static RadioGroup createRadioButtons(final Context context) throws Exception{
        LinearLayout visitorPurposeLayout = ((Activity) context).findViewById(R.id.visitorPurposeLayout);
        // One WRAP_CONTENT params object is shared by the label and the radio group.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView visitorPurposeLabel = new TextView(context);
        visitorPurposeLabel.setId(R.id.visitorPurposeLabel);
        visitorPurposeLabel.setText(R.string.visitor_purpose);
        visitorPurposeLabel.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        visitorPurposeLabel.setLayoutParams(layoutParams);
        visitorPurposeLabel.setTypeface(null, Typeface.BOLD);
        List<RadioButton> radioButtonList = new ArrayList<RadioButton>();
        RadioGroup radioGroup = new RadioGroup(context);
        int radioButtonIndex = 0;
        // Any configuration key that contains visitor.purpose.option. anywhere becomes one button,
        // labelled with that key's value. Buttons appear in the order the map yields its keys.
        // With no matching key, the label is still shown, above an empty group.
        for (String optionName : ScannerService.configurationMap.keySet()) {
            logger.debug("optionName=" + optionName);
            if (optionName.contains("visitor.purpose.option.")) {
                // radioButtonIndex always equals the list size here, so adding at that index
                // appends; for example, after two matches the third button goes in at index 2.
                radioButtonList.add(radioButtonIndex, new RadioButton(context));
                radioButtonList.get(radioButtonIndex).setText(ScannerService.configurationMap.get(optionName));
                radioButtonList.get(radioButtonIndex).setTextColor(Color.BLACK);
                radioGroup.addView(radioButtonList.get(radioButtonIndex));
                radioButtonIndex++;
            }
        }

        radioGroup.setLayoutParams(layoutParams);
        visitorPurposeLayout.addView(visitorPurposeLabel);
        visitorPurposeLayout.addView(radioGroup);
        return radioGroup;
    }

    /**
     * The EditText gets id R.id.cellphone, so code elsewhere can find the typed number by that id
     * once these views are attached.
     */
    public static void createContactNumberWidgets(final Context context) throws Exception{
        LinearLayout contactNumberLayout = ((Activity) context).findViewById(R.id.contactNumberLayout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView contactNumberLabel = new TextView(context);
        contactNumberLabel.setLayoutParams(layoutParams);
        contactNumberLabel.setId(R.id.contactNumberLabel);
        contactNumberLabel.setText(R.string.title_cellphone);
        contactNumberLabel.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        contactNumberLabel.setTypeface(null, Typeface.BOLD);
        EditText contactNumberInput = new EditText(context);
        contactNumberInput.setLayoutParams(layoutParams);
        contactNumberInput.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        contactNumberInput.setHintTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        contactNumberInput.setId(R.id.cellphone);
        contactNumberInput.setHint("Enter Cellphone");
        // setTextSize with a plain number uses scaled pixels, so the input follows the user's font
        // size setting.
        contactNumberInput.setTextSize(12);
        // TYPE_CLASS_NUMBER brings up a numeric keyboard, but the text is still read back as a
        // string.
        contactNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        contactNumberLayout.addView(contactNumberLabel);
        contactNumberLayout.addView(contactNumberInput);
        logger.info("contact number widgets created");
    }

    /**
     * Same label-and-input pattern as the contact number widgets, but placed in
     * occupantCountLayout with ids R.id.occupantCountLabel and R.id.occupantCount.
     */
    public static void createOccupantCountWidgets(final Context context) throws Exception{
        LinearLayout occupantCountLayout = ((Activity) context).findViewById(R.id.occupantCountLayout);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        TextView contactNumberLabel = new TextView(context);
        contactNumberLabel.setLayoutParams(layoutParams);
        contactNumberLabel.setId(R.id.occupantCountLabel);
        contactNumberLabel.setText(R.string.title_occupant_count);
        contactNumberLabel.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        contactNumberLabel.setTypeface(null, Typeface.BOLD);
        EditText contactNumberInput = new EditText(context);
        contactNumberInput.setLayoutParams(layoutParams);
        contactNumberInput.setTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        contactNumberInput.setHintTextColor(context.getResources().getColor(R.color.colorPrimaryDark));
        contactNumberInput.setId(R.id.occupantCount);
        contactNumberInput.setHint("Enter Number");
        contactNumberInput.setTextSize(12);
        contactNumberInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        occupantCountLayout.addView(contactNumberLabel);
        occupantCountLayout.addView(contactNumberInput);
        logger.info("occupant count widgets created");
    }
}
