/*
 * Help index screen built from a fixed list of four HelpCategory entries, each with an id, a title
 * string, a detail string and an icon. The list is shown through a HelpAdapter; item taps go to
 * HelpItemClickListener and the back button to HelpBackClickListener.
 */
package com.Telrevik.LEDWifiSuper;

import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ListView;

import com.Telrevik.LEDWifiSuper.Model.HelpCategory;
import com.Telrevik.LEDWifiSuper.adapter.HelpAdapter;

import java.util.ArrayList;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

public class HelpActivity extends SMBActivityBase {
  
  AutofitTextView titleView;
  ImageButton backButton;
  ListView helpList;
  ArrayList helpItems;
  HelpAdapter helpAdapter;
  
  /**
   * Alias passed to HelpAdapter as its Context.
   */
  HelpActivity self = this;
  
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_help);
    
    this.titleView = (AutofitTextView) findViewById(R.id_activity_help.tvTitle);
    this.backButton = (ImageButton) findViewById(R.id_activity_help.btnBack);
    this.helpList = (ListView) findViewById(R.id_activity_help.list);
    this.backButton.setOnClickListener(new HelpBackClickListener(this));
    this.helpList.setOnItemClickListener(new HelpItemClickListener(this));
    
    // Insertion order is display order, and the ids 3, 1, 4, 5 do not follow it. For example,
    // position 0 holds id 3 and position 1 holds id 1, so code reading a tap must take the id from
    // the item, not from its position.
    this.helpItems = new ArrayList();
    
	// RGBW bulb
	HelpCategory category = new HelpCategory(3, 
	                                         getString(R.string.help_category_bulb_title), 
	                                         getString(R.string.help_category_bulb_detail_MagicHome), R.drawable.icon_bulb_rgbw);
	this.helpItems.add(category);
	
	// RGBW UFO
	category = new HelpCategory(1, 
	                            getString(R.string.help_category_ufo_title), 
	                            getString(R.string.help_category_ufo_detail_MagicHome), R.drawable.icon_ufo_rgbw);
	this.helpItems.add(category);
	
	// RGB mini
	category = new HelpCategory(4, 
	                            getString(R.string.help_category_mimi_title), 
	                            getString(R.string.help_category_mimi_detail_MagicHome), R.drawable.icon_mini_rgb);
	this.helpItems.add(category);
	
	// RGBW downlight
	category = new HelpCategory(5, 
	                            getString(R.string.help_category_downlight_title), 
	                            getString(R.string.help_category_downlight_detail_MagicHome), R.drawable.icon_downlight_rgbw);
	this.helpItems.add(category);
    
    this.helpAdapter = new HelpAdapter(self, this.helpItems);
    this.helpList.setAdapter(this.helpAdapter);
  }

}
