/*
 * Shows the picture list that arrives in the starting intent as a horizontal gallery, and acts on
 * the selected picture from the options menu. onCreate has to run first, because both the adapter
 * and the menu handler read mImgList and mGallery. The wallpaper item passes the resource id
 * straight to WallpaperManager. The save item decodes the resource to a bitmap and writes it as a
 * PNG to external storage. Each outcome is reported in a toast.
 */
package com.talvilia.momo.finddifferentad;

import android.app.Activity;
import android.app.WallpaperManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Reward screen after the last level: a gallery of the game's pictures, which its menu sets as
 * wallpaper or saves to the SD card.
 */
public class maincontant extends Activity
{
	/**
	 * Drawable resource ids read from the "imgList" intent extra; gallery positions index straight
	 * into this array, and getItem hands back the boxed id.
	 */
	int[] mImgList;
	Gallery mGallery;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.contentview);

		// BeatActivity hands on its picture list when it starts this screen.
		mImgList = getIntent().getIntArrayExtra("imgList");
		mGallery = findViewById(R.id.GalleryView);
		mGallery.setAdapter(new BaseAdapter() {

			@Override
			public int getCount() {
				return mImgList.length;
			}

			@Override
			public Object getItem(int position) {
				return mImgList[position];
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			// A new 240 by 160 pixel view is built for each position; FIT_XY stretches every
			// picture to that box whatever its own shape.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView img = new ImageView(maincontant.this);
				img.setImageResource(mImgList[position]);
				img.setLayoutParams(new Gallery.LayoutParams(240, 160));
				img.setScaleType(ImageView.ScaleType.FIT_XY);
				return img;
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		getMenuInflater().inflate(R.menu.appmenu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		// The gallery's current selection chooses the picture, whichever of the two menu items was
		// picked.
		int resId = mImgList[mGallery.getSelectedItemPosition()];
		try
		{
			if (item.getItemId() == R.id.menusetwp)
			{
				WallpaperManager.getInstance(this).setResource(resId);
				Toast.makeText(this, R.string.wpsuccess, Toast.LENGTH_SHORT).show();
			}
			else if (item.getItemId() == R.id.menusavesd)
			{
				// Without mounted external storage nothing is written, and returning true marks
				// the click as handled.
				if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
				{
					Toast.makeText(this, R.string.nosd, Toast.LENGTH_SHORT).show();
					return true;
				}
				// The file takes the resource's entry name, so the drawable a2a is saved as
				// a2a.png in the storage root.
				File file = new File(Environment.getExternalStorageDirectory(),
						getResources().getResourceEntryName(resId) + ".png");
				FileOutputStream out = new FileOutputStream(file);
				BitmapFactory.decodeResource(getResources(), resId)
						.compress(Bitmap.CompressFormat.PNG, 100, out);
				out.close();
				Toast.makeText(this, R.string.saveok, Toast.LENGTH_SHORT).show();
			}
		}
		catch (IOException e)
		{
			// Failures from both the wallpaper call and the file write end up here and only show
			// their message.
			Toast.makeText(this, e.getMessage(), Toast.LENGTH_SHORT).show();
		}
		return super.onOptionsItemSelected(item);
	}
}
