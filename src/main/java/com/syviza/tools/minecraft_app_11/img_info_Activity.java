package com.syviza.tools.minecraft_app_11;

import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import com.modlauncher.modforminecraft.xenthir.modforminecraft.R;

import java.util.Arrays;
import java.util.List;

/**
 * Shows one image of the category list that All_cat_image holds, full size. "imgpos" is the
 * adapter position, so it indexes the list with its native ads.
 */
public class img_info_Activity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_img_info);
        List<Object> images = Arrays.asList(All_cat_image.addonsImages, All_cat_image.mapImages,
                All_cat_image.textureImages, All_cat_image.skinImages, All_cat_image.seedImages)
                .get(All_cat_image.catPosition - 1);
        ImageView imageView = findViewById(R.id.img_full);
        imageView.setImageResource((Integer) images.get(getIntent().getIntExtra("imgpos", 0)));
    }
}
