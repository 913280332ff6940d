/*
 * Shows a two-row list dialog for choosing an image source and reports the choice to the host
 * activity. onAttach casts the activity to AlertPositiveListener and fails at once with a
 * ClassCastException naming the activity. onCreateDialog builds an AlertDialog whose row clicks
 * map to the listener's two callbacks.
 */
package com.telrevel.singles.Main.Dialogs;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telrevel.singles.R;

public class MsgImageChooseDialog extends DialogFragment {


    AlertPositiveListener alertPositiveListener;

    /**
     * The host activity must implement both; each tap on a row calls exactly one of them.
     */
    public interface AlertPositiveListener {
        void onImageFromGallery();
        void onImageFromCamera();
    }


    @Override
    public void onAttach(Activity activity){
        super.onAttach(activity);

        try {
            alertPositiveListener = ((AlertPositiveListener) activity);
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()+ " must implement AlertPositiveListener");
        }

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1);
        arrayAdapter.add(getString(R.string.action_gallery));
        arrayAdapter.add(getString(R.string.action_camera));

        builder.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int index) {

                // Row 0 is the gallery string added first; any other index, here only row 1, goes
                // to the camera, so an added row would also land on the camera branch.
                if (index != 0){
                    alertPositiveListener.onImageFromCamera();
                }else{
                    alertPositiveListener.onImageFromGallery();
                }

            }
        });

        return builder.create();
    }



}
