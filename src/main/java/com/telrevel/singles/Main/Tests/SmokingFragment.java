package com.telrevel.singles.Main.Tests;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

/**
 * Same mood picker layout as GenderFragment with a "smoking" heading. It pre-checks the stored
 * mood and reports completion on any change or on the next button.
 */
public class SmokingFragment extends Fragment {

    Button nextButton;
    View rootLayout;
    private TextView textgenders;
    /**
     * These are Unicode code points, converted to text by Library.getEmojiByUnicode.
     */
    int eatt = 0x1F37D;
    int laughh = 0x1F602;
    int flirtywink = 0x1F609;
    int lookinglove = 0x1F60D;
    int redheart = 0x2764;
    int sparklesvibes = 0x2728;
    int wavemsgme = 0x1F44B;
    int clinkingGlassesdrink = 0x1F942;
    int askanything = 0x2753;
    int coffeee = 0x2615;
    private OnStepCompletedListener stepCompletedListener;

    public SmokingFragment() {
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.vpager_gender, container, false);
        nextButton = rootLayout.findViewById(R.id.nextButton);

        textgenders = rootLayout.findViewById(R.id.textgenders);
        // This sets the heading only. The options and the step name reported to the host are the
        // same as in the gender step.
        textgenders.setText("smoking");

        nextButton.setOnClickListener(v -> onGenderSelected("female"));
        sexuality();
        return rootLayout;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    }

    /**
     * Needs rootLayout already inflated, as every button is looked up from it.
     */
    public void sexuality() {

        RadioGroup radioGroup = rootLayout.findViewById(R.id.moods_group);
        RadioButton coffee = rootLayout.findViewById(R.id.coffee);
        RadioButton flirty = rootLayout.findViewById(R.id.flirty);
        RadioButton love = rootLayout.findViewById(R.id.love);
        RadioButton longterm = rootLayout.findViewById(R.id.longterm);
        RadioButton laugh = rootLayout.findViewById(R.id.laugh);
        RadioButton eat = rootLayout.findViewById(R.id.eat);
        RadioButton vibes = rootLayout.findViewById(R.id.vibes);
        RadioButton message = rootLayout.findViewById(R.id.message);
        RadioButton drink = rootLayout.findViewById(R.id.drink);
        RadioButton anything = rootLayout.findViewById(R.id.anything);

        // Each mood string is distinct, so no more than one button is checked. These strings must
        // match the appended labels below.
        if (App.getInstance().getMood().equals("Craving coffee")){
            coffee.setChecked((true));
        }

        if (App.getInstance().getMood().equals("Feeling flirty")){
            flirty.setChecked((true));
        }

        if (App.getInstance().getMood().equals("Looking for love")){
            love.setChecked((true));
        }

        if (App.getInstance().getMood().equals("Thinking long-term")){
            longterm.setChecked((true));
        }

        if (App.getInstance().getMood().equals("Make me laugh")){
            laugh.setChecked((true));
        }

        if (App.getInstance().getMood().equals("Ready to eat")){
            eat.setChecked((true));
        }

        if (App.getInstance().getMood().equals("Seeking positive vibes")){
            vibes.setChecked((true));
        }

        if (App.getInstance().getMood().equals("Message me")){
            message.setChecked((true));
        }

        if (App.getInstance().getMood().equals("Let's grab a drink")){
            drink.setChecked((true));
        }

        if (App.getInstance().getMood().equals("Ask me anything")){
            anything.setChecked((true));
        }

        // Each label is the emoji followed by the phrase the mood checks compare against.
        coffee.setText(Library.getEmojiByUnicode(coffeee));
        coffee.append(" Craving coffee");

        flirty.setText(Library.getEmojiByUnicode(flirtywink));
        flirty.append(" Feeling flirty");

        love.setText(Library.getEmojiByUnicode(lookinglove));
        love.append(" Looking for love");

        longterm.setText(Library.getEmojiByUnicode(redheart));
        longterm.append(" Thinking long-term");

        laugh.setText(Library.getEmojiByUnicode(laughh));
        laugh.append(" Make me laugh");

        eat.setText(Library.getEmojiByUnicode(eatt));
        eat.append(" Ready to eat");

        vibes.setText(Library.getEmojiByUnicode(sparklesvibes));
        vibes.append(" Seeking positive vibes");

        message.setText(Library.getEmojiByUnicode(wavemsgme));
        message.append(" Message me");

        drink.setText(Library.getEmojiByUnicode(clinkingGlassesdrink));
        drink.append(" Let's grab a drink");

        anything.setText(Library.getEmojiByUnicode(askanything));
        anything.append(" Ask me anything");

        // Set after the stored mood is restored, so that restoring it does not complete the step
        // on its own.
        radioGroup.setOnCheckedChangeListener((group, checkedId) ->  {
            onGenderSelected("female");
        });

    }

    /**
     * Sends "gender" whatever the argument.
     */
    private void onGenderSelected(String gender) {
        stepCompletedListener.onStepCompleted("gender");
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Only a host implementing SmokingFragment.OnStepCompletedListener can attach. Any other
        // host throws a ClassCastException.
        if (context instanceof OnStepCompletedListener) {
            stepCompletedListener = (OnStepCompletedListener) context;
        } else {
            throw new ClassCastException(context.toString() + " must implement OnStepCompletedListener");
        }
    }

    public interface OnStepCompletedListener {
        void onStepCompleted(String data);
    }
}
