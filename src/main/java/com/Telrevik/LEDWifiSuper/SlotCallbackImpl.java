/*
 * Starts the activity that supplies an icon image. The fragment is the result receiver, so its
 * onActivityResult gets the picked or taken image.
 */
package com.Telrevik.LEDWifiSuper;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;

/**
 * Picks a custom slot's icon for the CCT profile screen: from the gallery (request 1) or as a
 * photo written to temp.jpg in the app's pictures directory (request 2); the fragment's
 * onActivityResult crops either.
 */
final class SlotCallbackImpl implements IconPickListener
{
    final LEDCCT_ProfilesLightFragment fragment;

    SlotCallbackImpl(LEDCCT_ProfilesLightFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void openGallery()
    {
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        // The request codes 1 here and 2 below must match the ones the fragment's onActivityResult
        // checks.
        fragment.startActivityForResult(intent, 1);
    }

    @Override
    public final void openCamera()
    {
        // Every photo overwrites the same temp.jpg. The camera app writes there through the
        // EXTRA_OUTPUT URI instead of returning the image.
        File photo = new File(fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        fragment.startActivityForResult(intent, 2);
    }
}
