/*
 * Shows a bottom sheet whose layout holds a RecyclerView for language names. onCreate applies the
 * bottom-sheet theme. onCreateView then inflates the layout, creates a SharedPreference from the
 * host activity, rebuilds the in-memory list of LangsModel entries through initArrayPets, and
 * gives the RecyclerView a row-wise Flexbox layout manager. The style has to be set in onCreate
 * because the dialog is built after it. The list has to be allocated before initArrayPets fills
 * it.
 */
package com.telrevel.singles.Main.Dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.LangsModel;
import com.telrevel.singles.R;

import java.util.ArrayList;

/**
 * As a BottomSheetDialogFragment, the view returned by onCreateView becomes the content of a sheet
 * that the fragment manager slides up from the bottom of the screen.
 */
public class LangsBottomDialog extends BottomSheetDialogFragment {

    /**
     * Root of the inflated dialog_langs layout, reassigned on every onCreateView call and returned
     * as the sheet content.
     */
    private View v;
    /**
     * Looked up by id in the inflated root, so it stays null until onCreateView has run.
     */
    RecyclerView recyclerViewLangs;
    /**
     * Replaced by a fresh list on each onCreateView, so a recreated view never inherits entries
     * from an earlier fill.
     */
    ArrayList<LangsModel> itemsLangs;
    /**
     * Built from the host activity in onCreateView and null before then.
     */
    SharedPreference preference;


    /**
     * The theme is applied here because DialogFragment only honours setStyle when it is called
     * before its dialog is created, which happens after onCreate.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogTheme);
    }

    /**
     * Inflates with attachToRoot false because the fragment manager attaches the returned view
     * itself, then fills the list and configures the RecyclerView.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        v = inflater.inflate(R.layout.dialog_langs, container, false);

        Bundle bundle = getArguments();

        preference = new SharedPreference(getActivity());
        // Must come before initArrayPets; with the steps swapped, the first add would throw a
        // NullPointerException on a null list.
        itemsLangs = new ArrayList<>();
        recyclerViewLangs = v.findViewById(R.id.recyclerViewLangs);
        initArrayPets();

        // ROW direction lays entries out left to right. With FlexboxLayoutManager's default
        // wrapping, a new line starts when a row is full, so short names like Ewe and long ones
        // like Haitian Creole share rows by width.
        FlexboxLayoutManager layoutManagerLanguages = new FlexboxLayoutManager(getActivity());
        layoutManagerLanguages.setFlexDirection(FlexDirection.ROW);
        recyclerViewLangs.setLayoutManager(layoutManagerLanguages);

        FlexboxLayoutManager layoutManagerKnown = new FlexboxLayoutManager(getActivity());
        layoutManagerKnown.setFlexDirection(FlexDirection.ROW);

        return v;
    }

    /**
     * Only appends, so it relies on onCreateView having just created an empty list. Names go in
     * alphabetical order ignoring case, which is why ASL sits between Armenian and Assamese.
     */
    private void initArrayPets() {
        itemsLangs.add(new LangsModel("Afrikaans"));
        itemsLangs.add(new LangsModel("Albanian"));
        itemsLangs.add(new LangsModel("Amharic"));
        itemsLangs.add(new LangsModel("Arabic"));
        itemsLangs.add(new LangsModel("Armenian"));
        itemsLangs.add(new LangsModel("ASL"));
        itemsLangs.add(new LangsModel("Assamese"));
        itemsLangs.add(new LangsModel("Aymara"));
        itemsLangs.add(new LangsModel("Azerbaijani"));
        itemsLangs.add(new LangsModel("Bambara"));
        itemsLangs.add(new LangsModel("Basque"));
        itemsLangs.add(new LangsModel("Belarusian"));
        itemsLangs.add(new LangsModel("Bengali"));
        itemsLangs.add(new LangsModel("Bhojpuri"));
        itemsLangs.add(new LangsModel("Bosnian"));
        itemsLangs.add(new LangsModel("Breton"));
        itemsLangs.add(new LangsModel("Bulgarian"));
        itemsLangs.add(new LangsModel("Burmese"));
        itemsLangs.add(new LangsModel("Cantonese"));
        itemsLangs.add(new LangsModel("Catalan"));
        itemsLangs.add(new LangsModel("Cebuano"));
        itemsLangs.add(new LangsModel("Chichewa"));
        itemsLangs.add(new LangsModel("Corsican"));
        itemsLangs.add(new LangsModel("Croatian"));
        itemsLangs.add(new LangsModel("Czech"));
        itemsLangs.add(new LangsModel("Danish"));
        itemsLangs.add(new LangsModel("Dhivehi"));
        itemsLangs.add(new LangsModel("Dogri"));
        itemsLangs.add(new LangsModel("Dutch"));
        itemsLangs.add(new LangsModel("English"));
        itemsLangs.add(new LangsModel("Esperanto"));
        itemsLangs.add(new LangsModel("Estonian"));
        itemsLangs.add(new LangsModel("Ewe"));
        itemsLangs.add(new LangsModel("Filipino"));
        itemsLangs.add(new LangsModel("Finnish"));
        itemsLangs.add(new LangsModel("French"));
        itemsLangs.add(new LangsModel("Frisian"));
        itemsLangs.add(new LangsModel("Galician"));
        itemsLangs.add(new LangsModel("Georgian"));
        itemsLangs.add(new LangsModel("German"));
        itemsLangs.add(new LangsModel("Greek"));
        itemsLangs.add(new LangsModel("Guarani"));
        itemsLangs.add(new LangsModel("Gujarati"));
        itemsLangs.add(new LangsModel("Haitian Creole"));
        itemsLangs.add(new LangsModel("Hausa"));
        itemsLangs.add(new LangsModel("Hawaiian"));
        itemsLangs.add(new LangsModel("Hebrew"));
        itemsLangs.add(new LangsModel("Hindi"));
        itemsLangs.add(new LangsModel("Hmong"));
        itemsLangs.add(new LangsModel("Hungarian"));
        itemsLangs.add(new LangsModel("Icelandic"));
        itemsLangs.add(new LangsModel("Igbo"));
        itemsLangs.add(new LangsModel("Ilocano"));
        itemsLangs.add(new LangsModel("Indonesian"));
        itemsLangs.add(new LangsModel("Irish"));
        itemsLangs.add(new LangsModel("Italian"));
        itemsLangs.add(new LangsModel("Japanese"));
        itemsLangs.add(new LangsModel("Javanese"));
        itemsLangs.add(new LangsModel("Kannada"));
        itemsLangs.add(new LangsModel("Kazakh"));
        itemsLangs.add(new LangsModel("Khmer"));
        itemsLangs.add(new LangsModel("Kinyarwanda"));
        itemsLangs.add(new LangsModel("Konkani"));
        itemsLangs.add(new LangsModel("Korean"));
        itemsLangs.add(new LangsModel("Krio"));
        itemsLangs.add(new LangsModel("Kurdish"));
        itemsLangs.add(new LangsModel("Kyrgyz"));
        itemsLangs.add(new LangsModel("Lao"));
        itemsLangs.add(new LangsModel("Latin"));
        itemsLangs.add(new LangsModel("Latvian"));
        itemsLangs.add(new LangsModel("Lingala"));
        itemsLangs.add(new LangsModel("Lithuanian"));
        itemsLangs.add(new LangsModel("Luganda"));
        itemsLangs.add(new LangsModel("Luxembourgish"));
        itemsLangs.add(new LangsModel("Macedonian"));
        itemsLangs.add(new LangsModel("Maithili"));
        itemsLangs.add(new LangsModel("Malagasy"));
        itemsLangs.add(new LangsModel("Malay"));
        itemsLangs.add(new LangsModel("Malayalam"));
        itemsLangs.add(new LangsModel("Maltese"));
        // Sorted by its full text, so it falls between Maltese and Manipuri rather than under C.
        itemsLangs.add(new LangsModel("Mandarin Chinese"));
        itemsLangs.add(new LangsModel("Manipuri"));
        itemsLangs.add(new LangsModel("Maori"));
        itemsLangs.add(new LangsModel("Marathi"));
        itemsLangs.add(new LangsModel("Mizo"));
        itemsLangs.add(new LangsModel("Mongolian"));
        itemsLangs.add(new LangsModel("Nepali"));
        itemsLangs.add(new LangsModel("Norwegian"));
        itemsLangs.add(new LangsModel("Odia"));
        itemsLangs.add(new LangsModel("Oromo"));
        itemsLangs.add(new LangsModel("Pashto"));
        itemsLangs.add(new LangsModel("Persian"));
        itemsLangs.add(new LangsModel("Polish"));
        itemsLangs.add(new LangsModel("Portuguese"));
        itemsLangs.add(new LangsModel("Punjabi"));
        itemsLangs.add(new LangsModel("Quechua"));
        itemsLangs.add(new LangsModel("Romanian"));
        itemsLangs.add(new LangsModel("Russian"));
        itemsLangs.add(new LangsModel("Samoan"));
        itemsLangs.add(new LangsModel("Sanskrit"));
        itemsLangs.add(new LangsModel("Scots Gaelic"));
        itemsLangs.add(new LangsModel("Sepedi"));
        itemsLangs.add(new LangsModel("Serbian"));
        itemsLangs.add(new LangsModel("Sesotho"));
        itemsLangs.add(new LangsModel("Shona"));
        itemsLangs.add(new LangsModel("Sindhi"));
        itemsLangs.add(new LangsModel("Sinhala"));
        itemsLangs.add(new LangsModel("Slovak"));
        itemsLangs.add(new LangsModel("Slovenian"));
        itemsLangs.add(new LangsModel("Somali"));
        itemsLangs.add(new LangsModel("Spanish"));
        itemsLangs.add(new LangsModel("Sundanese"));
        itemsLangs.add(new LangsModel("Swahili"));
        itemsLangs.add(new LangsModel("Swedish"));
        itemsLangs.add(new LangsModel("Tajik"));
        itemsLangs.add(new LangsModel("Tamil"));
        itemsLangs.add(new LangsModel("Tatar"));
        itemsLangs.add(new LangsModel("Telugu"));
        itemsLangs.add(new LangsModel("Thai"));
        itemsLangs.add(new LangsModel("Tigrinya"));
        itemsLangs.add(new LangsModel("Tsonga"));
        itemsLangs.add(new LangsModel("Turkish"));
        itemsLangs.add(new LangsModel("Turkmen"));
        itemsLangs.add(new LangsModel("Twi"));
        itemsLangs.add(new LangsModel("Ukrainian"));
        itemsLangs.add(new LangsModel("Urdu"));
        itemsLangs.add(new LangsModel("Uyghur"));
        itemsLangs.add(new LangsModel("Uzbek"));
        itemsLangs.add(new LangsModel("Vietnamese"));
        itemsLangs.add(new LangsModel("Welsh"));
        itemsLangs.add(new LangsModel("Xhosa"));
        itemsLangs.add(new LangsModel("Yiddish"));
        itemsLangs.add(new LangsModel("Yoruba"));
        itemsLangs.add(new LangsModel("Zulu"));


    }

    /**
     * onStart and onResume only delegate to the superclass; DialogFragment shows its dialog during
     * super.onStart().
     */
    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    public void onResume() {
        super.onResume();

    }
}
