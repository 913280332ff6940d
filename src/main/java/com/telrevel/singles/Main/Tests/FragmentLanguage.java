/*
 * Shows a multi-choice list of language names through AdapterLangs and keeps the chosen names in
 * the App singleton and in local preferences. onCreateView fills a fixed list of PassionModel
 * entries and hands it to the adapter. The adapter calls onCheckBoxClick with a list of models,
 * whose names replace the contents of langs. Each click writes the bracketed list text to App and
 * to the "languages" preference at once, and onPause also sends it through Library.update when the
 * list is not empty. Unlike the one-answer steps, this fragment sends no completion event to its
 * host.
 */
package com.telrevel.singles.Main.Tests;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telrevel.singles.Main.Helpers.Library;
import com.telrevel.singles.Main.Helpers.SharedPreference;
import com.telrevel.singles.Main.Models.PassionModel;
import com.telrevel.singles.Main.MyApp.App;
import com.telrevel.singles.R;

import java.util.ArrayList;
import java.util.List;

public class FragmentLanguage extends Fragment implements AdapterLangs.CheckBoxClickListener {

    View rootLayout;
    private TextView fragTitleTv;
    /**
     * Holds the names from the latest onCheckBoxClick. It belongs to the fragment and not the
     * view, so it survives a view rebuild, and it is what onPause saves.
     */
    List<String> langs= new ArrayList<>();
    boolean isEdit = true;

    RecyclerView recStarsign;
    ArrayList<PassionModel> arrStar;
    AdapterLangs adapterStar;
    /**
     * Must be set before the first click or pause, because onCheckBoxClick and onPause both write
     * through it without a null check.
     */
    private SharedPreference preference;

    public FragmentLanguage() {

    }

    public FragmentLanguage(Bundle bundle) {
        // Set arguments if needed
        this.setArguments(bundle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootLayout = inflater.inflate(R.layout.vpager_gender, container, false);

        // Created before the adapter is attached, so a click cannot arrive while it is still null.
        preference = new SharedPreference(getActivity());

        fragTitleTv = rootLayout.findViewById(R.id.fragTitleTv);
        fragTitleTv.setText("What language(s) do you speak?");

        // A fresh list on every onCreateView keeps the fixed entries from being added a second
        // time.
        arrStar = new ArrayList<>();

        recStarsign =rootLayout.findViewById(R.id.recStarsign);
        initStarSign();
        recStarsign.setLayoutManager(new LinearLayoutManager(getActivity(),
                RecyclerView.VERTICAL, false));
        recStarsign.setFocusable(false);
        // AdapterLangs is used here instead of RadioAdapter2; its callback passes a list of
        // models, and it gets the key "languages" and the edit flag.
        adapterStar = new AdapterLangs(getActivity(), arrStar, isEdit, "languages", true);
        adapterStar.setCheckBoxClickListener(this);
        recStarsign.setAdapter(adapterStar);

        ImageView topImg = rootLayout.findViewById(R.id.topImg);
        topImg.setImageResource(R.drawable.language_icon);
        //set top image

        return rootLayout;
    }

    /**
     * Adds 134 entries. English and Swahili come first and the rest follow in roughly alphabetical
     * order; insertion order is the on-screen order.
     */
    private void initStarSign() {

        arrStar.add(new PassionModel("English"));
        arrStar.add(new PassionModel("Swahili"));
        arrStar.add(new PassionModel("Afrikaans"));
        arrStar.add(new PassionModel("Albanian"));
        arrStar.add(new PassionModel("Amharic"));
        arrStar.add(new PassionModel("Arabic"));
        arrStar.add(new PassionModel("Armenian"));
        arrStar.add(new PassionModel("ASL"));
        arrStar.add(new PassionModel("Assamese"));
        arrStar.add(new PassionModel("Aymara"));
        arrStar.add(new PassionModel("Azerbaijani"));
        arrStar.add(new PassionModel("Bambara"));
        arrStar.add(new PassionModel("Basque"));
        arrStar.add(new PassionModel("Belarusian"));
        arrStar.add(new PassionModel("Bengali"));
        arrStar.add(new PassionModel("Bhojpuri"));
        arrStar.add(new PassionModel("Bosnian"));
        arrStar.add(new PassionModel("Breton"));
        arrStar.add(new PassionModel("Bulgarian"));
        arrStar.add(new PassionModel("Burmese"));
        arrStar.add(new PassionModel("Cantonese"));
        arrStar.add(new PassionModel("Catalan"));
        arrStar.add(new PassionModel("Cebuano"));
        arrStar.add(new PassionModel("Chichewa"));
        arrStar.add(new PassionModel("Corsican"));
        arrStar.add(new PassionModel("Croatian"));
        arrStar.add(new PassionModel("Czech"));
        arrStar.add(new PassionModel("Danish"));
        arrStar.add(new PassionModel("Dhivehi"));
        arrStar.add(new PassionModel("Dogri"));
        arrStar.add(new PassionModel("Dutch"));
        arrStar.add(new PassionModel("Esperanto"));
        arrStar.add(new PassionModel("Estonian"));
        arrStar.add(new PassionModel("Ewe"));
        arrStar.add(new PassionModel("Filipino"));
        arrStar.add(new PassionModel("Finnish"));
        arrStar.add(new PassionModel("French"));
        arrStar.add(new PassionModel("Frisian"));
        arrStar.add(new PassionModel("Galician"));
        arrStar.add(new PassionModel("Georgian"));
        arrStar.add(new PassionModel("German"));
        arrStar.add(new PassionModel("Greek"));
        arrStar.add(new PassionModel("Guarani"));
        arrStar.add(new PassionModel("Gujarati"));
        arrStar.add(new PassionModel("Haitian Creole"));
        arrStar.add(new PassionModel("Hausa"));
        arrStar.add(new PassionModel("Hawaiian"));
        arrStar.add(new PassionModel("Hebrew"));
        arrStar.add(new PassionModel("Hindi"));
        arrStar.add(new PassionModel("Hmong"));
        arrStar.add(new PassionModel("Hungarian"));
        arrStar.add(new PassionModel("Icelandic"));
        arrStar.add(new PassionModel("Igbo"));
        arrStar.add(new PassionModel("Ilocano"));
        arrStar.add(new PassionModel("Indonesian"));
        arrStar.add(new PassionModel("Irish"));
        arrStar.add(new PassionModel("Italian"));
        arrStar.add(new PassionModel("Japanese"));
        arrStar.add(new PassionModel("Javanese"));
        arrStar.add(new PassionModel("Kannada"));
        arrStar.add(new PassionModel("Kazakh"));
        arrStar.add(new PassionModel("Khmer"));
        arrStar.add(new PassionModel("Kinyarwanda"));
        arrStar.add(new PassionModel("Konkani"));
        arrStar.add(new PassionModel("Korean"));
        arrStar.add(new PassionModel("Krio"));
        arrStar.add(new PassionModel("Kurdish"));
        arrStar.add(new PassionModel("Kyrgyz"));
        arrStar.add(new PassionModel("Lao"));
        arrStar.add(new PassionModel("Latin"));
        arrStar.add(new PassionModel("Latvian"));
        arrStar.add(new PassionModel("Lingala"));
        arrStar.add(new PassionModel("Lithuanian"));
        arrStar.add(new PassionModel("Luganda"));
        arrStar.add(new PassionModel("Luxembourgish"));
        arrStar.add(new PassionModel("Macedonian"));
        arrStar.add(new PassionModel("Maithili"));
        arrStar.add(new PassionModel("Malagasy"));
        arrStar.add(new PassionModel("Malay"));
        arrStar.add(new PassionModel("Malayalam"));
        arrStar.add(new PassionModel("Maltese"));
        arrStar.add(new PassionModel("Mandarin Chinese"));
        arrStar.add(new PassionModel("Manipuri"));
        arrStar.add(new PassionModel("Maori"));
        arrStar.add(new PassionModel("Marathi"));
        arrStar.add(new PassionModel("Mizo"));
        arrStar.add(new PassionModel("Mongolian"));
        arrStar.add(new PassionModel("Nepali"));
        arrStar.add(new PassionModel("Norwegian"));
        arrStar.add(new PassionModel("Odia"));
        arrStar.add(new PassionModel("Oromo"));
        arrStar.add(new PassionModel("Pashto"));
        arrStar.add(new PassionModel("Persian"));
        arrStar.add(new PassionModel("Polish"));
        arrStar.add(new PassionModel("Portuguese"));
        arrStar.add(new PassionModel("Punjabi"));
        arrStar.add(new PassionModel("Quechua"));
        arrStar.add(new PassionModel("Romanian"));
        arrStar.add(new PassionModel("Russian"));
        arrStar.add(new PassionModel("Samoan"));
        arrStar.add(new PassionModel("Sanskrit"));
        arrStar.add(new PassionModel("Scots Gaelic"));
        arrStar.add(new PassionModel("Sepedi"));
        arrStar.add(new PassionModel("Serbian"));
        arrStar.add(new PassionModel("Sesotho"));
        arrStar.add(new PassionModel("Shona"));
        arrStar.add(new PassionModel("Sindhi"));
        arrStar.add(new PassionModel("Sinhala"));
        arrStar.add(new PassionModel("Slovak"));
        arrStar.add(new PassionModel("Slovenian"));
        arrStar.add(new PassionModel("Somali"));
        arrStar.add(new PassionModel("Spanish"));
        arrStar.add(new PassionModel("Sundanese"));
        arrStar.add(new PassionModel("Swedish"));
        arrStar.add(new PassionModel("Tajik"));
        arrStar.add(new PassionModel("Tamil"));
        arrStar.add(new PassionModel("Tatar"));
        arrStar.add(new PassionModel("Telugu"));
        arrStar.add(new PassionModel("Thai"));
        arrStar.add(new PassionModel("Tigrinya"));
        arrStar.add(new PassionModel("Tsonga"));
        arrStar.add(new PassionModel("Turkish"));
        arrStar.add(new PassionModel("Turkmen"));
        arrStar.add(new PassionModel("Twi"));
        arrStar.add(new PassionModel("Ukrainian"));
        arrStar.add(new PassionModel("Urdu"));
        arrStar.add(new PassionModel("Uyghur"));
        arrStar.add(new PassionModel("Uzbek"));
        arrStar.add(new PassionModel("Vietnamese"));
        arrStar.add(new PassionModel("Welsh"));
        arrStar.add(new PassionModel("Xhosa"));
        arrStar.add(new PassionModel("Yiddish"));
        arrStar.add(new PassionModel("Yoruba"));
        arrStar.add(new PassionModel("Zulu"));
    }

    public interface OnStepCompletedListener {
        void onStepCompleted(String step);
    }

    /**
     * Only calls super: no host interface is required, so this fragment can sit in any activity.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
    }

    /**
     * Rebuilds langs from the names in the list passed in, so it mirrors the adapter's list
     * instead of adding up across clicks. For example, a list holding English and French gives
     * "[English, French]", the List.toString form that both stores receive. An empty list gives
     * "[]".
     */
    @Override
    public void onCheckBoxClick(ArrayList<PassionModel> arrList) {
        // Without this clear, every click would append the whole list again and repeat names.
        langs.clear();
        for (PassionModel mn : arrList) {
            langs.add(mn.name);
        }
        // App and the preference are updated on every click; the Library.update call waits until
        // onPause so it runs once when the step is left.
        App.getInstance().setLanguages(langs.toString());
        preference.saveString("languages", langs.toString());
    }

    /**
     * Saves again while the fragment is still attached, because Library.update needs the activity
     * as its context.
     */
    @Override
    public void onPause() {
        super.onPause();
        // Both checks must pass before getActivity is handed to Library.update, so no write is
        // tried without an activity.
        if(isAdded()){
            if(getActivity()!=null){
                // An empty langs skips both writes. If no click happened this time, nothing is
                // saved. If every choice was cleared, the preference already holds "[]" from
                // onCheckBoxClick, but Library.update is not called with it.
                if(!langs.isEmpty()){
                    preference.saveString("languages", langs.toString());
                    // Sends the same bracketed text that the preference holds, so both stores
                    // agree after a pause with a non-empty selection.
                    Library.update(getActivity(), "languages", langs.toString());
                }
            }
        }
    }
}
