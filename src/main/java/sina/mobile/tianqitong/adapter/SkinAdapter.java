/*
 * Keeps a Skin's unit list and a parallel list of SkinUnitAdapter wrappers in step, index for
 * index, and edits both together. Layout-model wrappers sit in a leading block, with button
 * wrappers after them, and addSkinUnitAdapter puts each kind into its own block. setSkin and the
 * add methods build wrappers through skinUnitToSkinUnitAdapter, which caches image files, gives
 * unnamed layout models a generated layout id, sets a display name from the static function-id
 * table and indexes layout ids in mIdMap. Adds, removes and moves report to an optional
 * SkinAdapterListener, and static per-orientation counters count the units added.
 */
package sina.mobile.tianqitong.adapter;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import sina.mobile.skin.AbSkinUnit;
import sina.mobile.skin.Skin;
import sina.mobile.skin.SkinButton;
import sina.mobile.skin.SkinImage;
import sina.mobile.skin.SkinLayoutModel;
import sina.mobile.skin.SkinText;
import sina.mobile.skin.SkinTextArea;
import sina.mobile.tianqitong.listener.SkinAdapterListener;
import sina.mobile.tianqitong.skin.SkinImageHelper;
import sina.mobile.tianqitong.util.Log;

/**
 * 皮肤适配器。
 */

public class SkinAdapter implements Cloneable
{
	/**
	 * Skin being edited; its getSkinUnits() list must stay index-aligned with mSkinUnitAdapters,
	 * since the move methods swap the same positions in both.
	 */
	private Skin mSkin = null;
	/**
	 * One wrapper per skin unit, layout models first (indexes 0 to
	 * getSkinLayoutModelAdaptersCount()-1), then buttons.
	 */
	private ArrayList<SkinUnitAdapter> mSkinUnitAdapters = new ArrayList<SkinUnitAdapter>();
	/**
	 * Layout id to wrapper, filled by setSkinUnitAdapterName for images, texts and text areas that
	 * have a layout id; buttons are never entered.
	 */
	private HashMap<String , SkinUnitAdapter> mIdMap = new HashMap<String , SkinUnitAdapter>();
	private SkinAdapterListener mListener = null;
	/**
	 * Next numeric suffix tried for a generated "LAYOUT_ID_n"; it only grows, in steps of 10, and
	 * is not reset by setSkin.
	 */
	private int mAvailableLayoutID = 0;	
	/**
	 * Static, so shared by every SkinAdapter: setSkin resets the counter for the loaded skin's
	 * orientation, and each wrapped or added unit increments it. Removals never decrease it.
	 */
	private static int G_SKIN_PORT_UNIT_ID = 0;
	private static int G_SKIN_LAND_UNIT_ID = 0;	
	/**
	 * Function id to the label shown for a unit. setSkinUnitAdapterName reads it directly for
	 * buttons, images and texts, and uses it to rewrite {key} placeholders in text areas.
	 */
	private static final HashMap<String , String> mNameMap = new HashMap<String , String>();
	/**
	 * When a key is put twice, the later value wins: "humidity" ends as 实况湿度 and "warn" as 预警信息,
	 * while keys repeated with the same text are unchanged.
	 */
	static
	{
		mNameMap.put("app" , "万能按钮");		
		mNameMap.put("play_tts" , "播放语音");
		mNameMap.put("set_tts" , "设置天气闹钟");
		mNameMap.put("update" , "更新天气数据");
		mNameMap.put("change_city" , "切换城市");
		mNameMap.put("IntoTqtClock", "打开天气闹钟");
		mNameMap.put("IntoCalendar", "打开系统日历");
		mNameMap.put("IntoSpecialRecommend", "打开精品推荐");
		mNameMap.put("share_weibo", "微博分享");
		mNameMap.put("run_weibo", "打开新浪微博");
		mNameMap.put("c_weather_icon", "实况天气图标");
		mNameMap.put("day_weather_icon", "白天预报图标");
		mNameMap.put("night_weather_icon", "夜间预报图标");
		mNameMap.put("f_weather_icon", "预报天气图标");
		mNameMap.put("clock_ampm", "时钟的am/pm");
		mNameMap.put("clock_hourhand", "圆盘时钟时针图标");
		mNameMap.put("clock_minutehand", "圆盘时钟分针图标");
		mNameMap.put("clock_hd", "时钟小时十位图标");
		mNameMap.put("clock_hu", "时钟小时个位图标");
		mNameMap.put("clock_md", "时钟分钟十位图标");
		mNameMap.put("clock_mu", "时钟分钟个位图标");
		mNameMap.put("clock_h", "时钟的小时");
		mNameMap.put("clock_h24", "24小时制时钟的小时");
		mNameMap.put("clock_h12", "12小时制时钟的小时");
		mNameMap.put("clock_m", "时钟分钟图标");
		mNameMap.put("clock_h24d", "24小时制时钟的小时的十位");
		mNameMap.put("clock_h12d", "12小时制时钟的小时的十位");
		mNameMap.put("clock_h24u", "24小时制时钟的小时的个位");
		mNameMap.put("clock_h12u", "12小时制时钟的小时的个位");
		mNameMap.put("temperature" , "实况温度");
		mNameMap.put("htemperature" , "最高温度");
		mNameMap.put("ltemperature" , "最低温度");
		mNameMap.put("humidity" , "湿度");
		mNameMap.put("warn", "预警");
		mNameMap.put("car", "尾号限行");
		
		mNameMap.put("yyyy" , "公历年 yyyy");
		mNameMap.put("yy" , "公历年 yy");
		mNameMap.put("mm" , "公历月 mm");
		mNameMap.put("m" , "公历月 m");
		mNameMap.put("dd" , "公历日 dd");
		mNameMap.put("d" , "公历日 d");
		mNameMap.put("week" , "星期");
		mNameMap.put("chn_zodiacs" , "生肖");
		mNameMap.put("chn_y" , "农历年");
		mNameMap.put("chn_m" , "农历月");
		mNameMap.put("chn_d" , "农历日");
		mNameMap.put("city_name" , "城市名称(中文)");
		mNameMap.put("chn_solar_term" , "农历节气");
		mNameMap.put("chn_y" , "农历年");
		mNameMap.put("chn_m" , "农历月");
		mNameMap.put("chn_d" , "农历日");
		
		mNameMap.put("yyyy" , "公历年 yyyy");
		mNameMap.put("yy" , "公历年 yy");
		mNameMap.put("mm" , "公历月 mm");
		mNameMap.put("m" , "公历月 m");	
		mNameMap.put("mm0_en" , "公历月 Month");
		mNameMap.put("mm1_en" , "公历月 Mon.");		
		mNameMap.put("dd" , "公历日 dd");
		mNameMap.put("d" , "公历日 d");	
		mNameMap.put("d0_en" , "<html><font>公历日 1</font><sup>st</sup></html>");
		mNameMap.put("d1_en" , "公历日 1st");	
		mNameMap.put("w0" , "星期一");
		mNameMap.put("w1" , "周一");	
		mNameMap.put("w2" , "一");	
		mNameMap.put("c_weather" , "实况天气");
		mNameMap.put("c_weather0_en" , "实况天气的英文小写");
		mNameMap.put("c_weather1_en" , "实况天气的英文大写");
		mNameMap.put("wind" , "风力风向");
		mNameMap.put("temperature" , "实况温度");
		mNameMap.put("humidity" , "实况湿度");
		mNameMap.put("day_weather" , "白天天气");
		mNameMap.put("night_weather" , "夜间天气");
		mNameMap.put("hltemperature" , "最高最低温度");
		mNameMap.put("uv" , "紫外线");
		mNameMap.put("cwash" , "洗车");
		mNameMap.put("cold" , "感冒");
		mNameMap.put("comfort" , "舒适度");
		mNameMap.put("cloth" , "穿衣");
		mNameMap.put("umbrella" , "雨伞");
		mNameMap.put("insolate" , "晾晒");
		mNameMap.put("sport" , "运动");
		mNameMap.put("sun_rise" , "日出时间");
		mNameMap.put("sun_set" , "日落时间");
		mNameMap.put("city_name1" , "城市名称(英文)");
		mNameMap.put("f_weather" , "预报天气");
		mNameMap.put("pub_time" , "天气信息发布日期时间");
		mNameMap.put("pub_time_brief" , "天气信息发布时间");
		mNameMap.put("htemperature" , "最高温度");
		mNameMap.put("ltemperature" , "最低温度");		
		mNameMap.put("car" , "尾号限行");
		mNameMap.put("warn" , "预警信息");	
		
		// 空气质量
		mNameMap.put("PM_25", "PM2.5值");
		mNameMap.put("PM_10", "PM10值");
		mNameMap.put("NO_2", "二氧化氮值");
		mNameMap.put("SO_2", "二氧化硫值");
		mNameMap.put("Api_value", "污染指数值");
		mNameMap.put("Api_qulity", "空气质量");
		mNameMap.put("Api_time", "污染指数发布时间");
		mNameMap.put("Api_source", "污染指数来源");
		
		mNameMap.put("w0_en" , "Monday");
		mNameMap.put("w1_en" , "Mon.");		
	}
	
	/**
	 * Releases the skin and drops the listener and layout-id index. Nothing null-checks mSkin
	 * again afterwards, so methods that use it need a new setSkin first.
	 */
	public void recycle()
	{
		mIdMap.clear();
		mListener = null;
		if( null != mSkin )
		{
			mSkin.recycle();
		}
		mSkin = null;
	}
	
	/**
	 * Copies the adapter with a cloned Skin and fresh wrapper list and id index. Scalar fields and
	 * the listener reference are shared through super.clone().
	 */
	public SkinAdapter clone() throws CloneNotSupportedException 
	{  
		// super.clone() copies each field as is, so the lists are replaced below; otherwise the
		// copy would edit the original's lists.
		SkinAdapter clone = (SkinAdapter)super.clone();
		clone.mSkin = mSkin.clone();
		clone.mSkinUnitAdapters = new ArrayList<SkinUnitAdapter>();
		clone.mIdMap = new HashMap<String , SkinUnitAdapter>();
	    
		SkinUnitAdapter unitAdapter = null;
		SkinUnitAdapter unitCloneAdapter = null;
		// Each cloned wrapper is pointed at the new adapter so its calls back reach the copy, not
		// the original.
		for( Iterator<SkinUnitAdapter> iter = mSkinUnitAdapters.iterator(); iter.hasNext();)
		{
			unitAdapter = iter.next();
			unitCloneAdapter = unitAdapter.clone();
			unitCloneAdapter.setSkinAdapter(clone);
			clone.mSkinUnitAdapters.add(unitCloneAdapter);
			// Only non-button wrappers carry a layout id, so only those are re-indexed in the
			// clone's mIdMap.
			if( false == unitAdapter instanceof SkinButtonAdapter )
			{
				clone.mIdMap.put( ((SkinLayoutModelAdapter)unitAdapter).getSkinUnit().getLayoutId() , unitCloneAdapter);
			}
		}
		return clone;
	}
	/**
	 * Returns every unit of exactly the same runtime class with an equal function id, including
	 * the argument itself if it is in the list. Units with a null function id are skipped, and a
	 * null id on the argument matches nothing.
	 */
	public ArrayList<AbSkinUnit> getAllSameFunctionIdSkinUnits( AbSkinUnit abSkinUnit )
	{
		ArrayList<AbSkinUnit> skinUnits = new ArrayList<AbSkinUnit>();
		SkinUnitAdapter sua = null;
		AbSkinUnit au = null;
		
		for( Iterator<SkinUnitAdapter> iter = mSkinUnitAdapters.iterator(); iter.hasNext(); )
		{
			sua = iter.next();

			au = sua.getSkinUnit();
			if( au == null || au.getFunctionId() == null )
				continue;			
			
			// Compares exact classes, so a subclass instance does not match its parent type.
			if( au.getClass() == abSkinUnit.getClass() )			
				if( true == au.getFunctionId().equals(abSkinUnit.getFunctionId()) )
					skinUnits.add(au);
		}		
		return skinUnits;
	}
	
	/**
	 * Returns the counter with a trailing underscore, e.g. 5 becomes "5_", ready to use as an id
	 * prefix.
	 */
	public static String getGlobalSkinPortUnitID()
	{
		return G_SKIN_PORT_UNIT_ID + "_";
	}
	
	public static String getGlobalSkinLandUnitID()
	{
		return G_SKIN_LAND_UNIT_ID + "_";
	}
	
	public SkinAdapterListener getSkinAdapterListener()
	{
		return this.mListener;
	}
	
	public void setSkinAdapterListener( SkinAdapterListener listener )
	{
		this.mListener = listener;
	}
	
	/**
	 * Swaps the unit at unitAdapterIdx with the one at unitAdapterIdx+1 in both the skin and the
	 * wrapper list, then fires skinAdapterChanged. Out-of-range indexes are ignored.
	 */
	public void swapSkinUnitAdapterUp( int unitAdapterIdx )
	{
		if( 0 > unitAdapterIdx || unitAdapterIdx > mSkinUnitAdapters.size() - 1 )
		{
			return;
		}
		
		// The last layout model, at index count-1, cannot move up, nor can the last unit in the
		// list. For example, with 3 layout models the unit at index 2 stays where it is.
		if( unitAdapterIdx + 1 == this.getSkinLayoutModelAdaptersCount() || unitAdapterIdx + 1 == mSkinUnitAdapters.size() )
		{
			return;
		}
		
		// Both wrappers are read before any set() call, so neither is lost when the two slots are
		// overwritten.
		SkinUnitAdapter swapUnitAdapter = mSkinUnitAdapters.get( unitAdapterIdx + 1 );
		SkinUnitAdapter swapedUnitAdapter = mSkinUnitAdapters.get( unitAdapterIdx );
		
		ArrayList<AbSkinUnit> skinUnits = mSkin.getSkinUnits();
		AbSkinUnit swapedUnit = skinUnits.get( unitAdapterIdx + 1);
		AbSkinUnit swapUnit = skinUnits.get( unitAdapterIdx );
		skinUnits.set(unitAdapterIdx + 1, swapUnit);
		skinUnits.set(unitAdapterIdx, swapedUnit);		
		// The mutated list is passed back through setLayoutUnits so the skin is told of the new
		// order even when getSkinUnits returns its own list.
		mSkin.setLayoutUnits(skinUnits);
		
		mSkinUnitAdapters.set(unitAdapterIdx + 1, swapedUnitAdapter);
		mSkinUnitAdapters.set(unitAdapterIdx, swapUnitAdapter);		
		
		this.fireSkinChanged();
	}
	
	/**
	 * Mirror of swapSkinUnitAdapterUp: swaps unitAdapterIdx with unitAdapterIdx-1 in both lists
	 * and fires skinAdapterChanged.
	 */
	public void swapSkinUnitAdapterDown( int unitAdapterIdx )
	{		
		if( 0 > unitAdapterIdx || unitAdapterIdx > mSkinUnitAdapters.size() - 1 )
		{
			return;
		}
		
		// Index 0 has no lower neighbour, so nothing is swapped. The first button does not move
		// down into the layout-model section.
		if( unitAdapterIdx - 1 < 0 || unitAdapterIdx == this.getSkinLayoutModelAdaptersCount() )
		{
			return;
		}
		
		// Same read-then-write order as the upward swap, on the lower neighbour.
		SkinUnitAdapter swapUnitAdapter = mSkinUnitAdapters.get( unitAdapterIdx - 1 );
		SkinUnitAdapter swapedUnitAdapter = mSkinUnitAdapters.get( unitAdapterIdx );
		
		ArrayList<AbSkinUnit> skinUnits = mSkin.getSkinUnits();
		AbSkinUnit swapedUnit = skinUnits.get( unitAdapterIdx - 1);
		AbSkinUnit swapUnit = skinUnits.get( unitAdapterIdx );
		skinUnits.set(unitAdapterIdx - 1, swapUnit);
		skinUnits.set(unitAdapterIdx, swapedUnit);
		mSkin.setLayoutUnits(skinUnits);
		
		mSkinUnitAdapters.set(unitAdapterIdx - 1, swapedUnitAdapter);
		mSkinUnitAdapters.set(unitAdapterIdx, swapUnitAdapter);
		
		this.fireSkinChanged();		
	}
	
	/**
	 * Moves one unit to index getSkinLayoutModelAdaptersCount()-1, the last slot of the
	 * layout-model block, in both lists. With four layout models, moving index 1 removes it and
	 * reinserts it at 3.
	 */
	public void swapSkinUnitAdapterTop( int unitAdapterIdx )
	{		
		if( 0 > unitAdapterIdx || unitAdapterIdx > mSkinUnitAdapters.size() - 1 )
		{
			return;
		}
		SkinUnitAdapter swapUnitAdapter = mSkinUnitAdapters.get( unitAdapterIdx );		
		ArrayList<AbSkinUnit> skinUnits = mSkin.getSkinUnits();
		AbSkinUnit swapUnit = skinUnits.get( unitAdapterIdx );
		// Counted before the removal; removing a layout model leaves count-1 slots in that block,
		// so index count-1 is then its end.
		int skinLayoutModelAdaptersCount = this.getSkinLayoutModelAdaptersCount();
		
		// Lists remove by equals(); the unit goes from its first match, which is its own slot
		// unless an equal unit sits earlier.
		skinUnits.remove( swapUnit );
		skinUnits.add( skinLayoutModelAdaptersCount - 1, swapUnit );
		
		mSkin.setLayoutUnits(skinUnits);
		
		mSkinUnitAdapters.remove( swapUnitAdapter );
		mSkinUnitAdapters.add( skinLayoutModelAdaptersCount - 1, swapUnitAdapter );
		
		fireSkinChanged();
	}
	
	/**
	 * Moves one unit to index 0 in both lists, shifting every earlier entry up by one, then fires
	 * skinAdapterChanged.
	 */
	public void swapSkinUnitAdapterBottom( int unitAdapterIdx )
	{		
		if( 0 > unitAdapterIdx || unitAdapterIdx > mSkinUnitAdapters.size() - 1 )
		{
			return;
		}
		SkinUnitAdapter swapUnitAdapter = mSkinUnitAdapters.get( unitAdapterIdx );		
		ArrayList<AbSkinUnit> skinUnits = mSkin.getSkinUnits();
		AbSkinUnit swapUnit = skinUnits.get( unitAdapterIdx );
		
		skinUnits.remove( swapUnit );
		skinUnits.add( 0 , swapUnit );
		
		mSkin.setLayoutUnits(skinUnits);
		
		mSkinUnitAdapters.remove( swapUnitAdapter );
		mSkinUnitAdapters.add( 0 , swapUnitAdapter );
		
		fireSkinChanged();	
	}
	
	/**
	 * Scans buttons from the end and returns the first whose getIdx() equals id, or null. An "app"
	 * button without an into-clock target is skipped and so never occupies an index.
	 */
	public 	SkinButtonAdapter getSkinButtonByID( int id  )
	{
		SkinButtonAdapter buttonAdapter = null;
		SkinUnitAdapter unitAdapter = null;
		for( int i = skinUnitAdapterCount() - 1 ; i >= 0 ; i-- )
		{
			unitAdapter = this.getSkinUnitAdapter(i);
			
			if( unitAdapter instanceof SkinButtonAdapter )
			{
				buttonAdapter = (SkinButtonAdapter)unitAdapter;
				if( buttonAdapter.getSkinUnit().getFunctionId().equals("app") && null == buttonAdapter.getSkinUnit().getIntoClock() )
				{
					continue;
				}
				if(  buttonAdapter.getSkinUnit().getIdx() == id )
				{
					return   buttonAdapter;
				}
			}
		}		
		return null;
	}
	
	/**
	 * Smallest button index not taken: with buttons at 0, 1 and 3 it tries 0 and 1, finds no
	 * button for 2, and returns 2. Each step is a full scan through getSkinButtonByID.
	 */
	public int getMinAvailableButtonIdx()
	{
		int idx = 0;
		while(  null != getSkinButtonByID( idx ) )
		{
			idx++;
		}
		return idx;
	}
	
	/**
	 * Because layout models precede buttons, this count is also the index of the first button,
	 * which the move and add methods use as the block boundary.
	 */
	public int getSkinLayoutModelAdaptersCount()
	{
		int skinLayoutModelAdaptersCount = 0;
		for( int i = 0 ; i < mSkinUnitAdapters.size() ; i++ )
		{
			if( mSkinUnitAdapters.get(i) instanceof SkinLayoutModelAdapter )
			{
				skinLayoutModelAdaptersCount++;
			}
		}
		return skinLayoutModelAdaptersCount;
	}
	
	public int getSkinButtonAdaptersCount()
	{
		int skinButtonAdaptersCount = 0;
		for( int i = 0 ; i < mSkinUnitAdapters.size() ; i++ )
		{
			if( mSkinUnitAdapters.get(i) instanceof SkinButtonAdapter )
			{
				skinButtonAdaptersCount++;
			}
		}
		return skinButtonAdaptersCount;
	}
	
	/**
	 * This and the fire methods below forward one event to the listener and do nothing while none
	 * is set.
	 */
	private void fireSkinChanged()
	{
		if( null != mListener )
		{			
			mListener.skinAdapterChanged();
		}		
	}

	private void fireSkinLayoutModelAdaptersAdded( ArrayList<SkinLayoutModelAdapter> skinUnitAdapters )
	{
		if( null != mListener )
		{
			mListener.skinLayoutModelAdaptersAdded(skinUnitAdapters);
		}
	}
	
	private void fireSkinLayoutModelAdaptersWillAdd( ArrayList<SkinLayoutModelAdapter> skinUnitAdapters )
	{
		if( null != mListener )
		{
			mListener.skinLayoutModelAdaptersWillAdd(skinUnitAdapters);
		}
	}
	
	private void fireSkinButtonAdaptersAdded( ArrayList<SkinButtonAdapter> skinUnitAdapters )
	{
		if( null != mListener )
		{
			mListener.skinButtonAdaptersAdded(skinUnitAdapters);
		}
	}
	
	private void fireSkinButtonAdaptersWillAdd( ArrayList<SkinButtonAdapter> skinUnitAdapters )
	{
		if( null != mListener )
		{
			mListener.skinButtonAdaptersWillAdd(skinUnitAdapters);
		}
	}	
	private void fireSkinLayoutModelAdaptersRemoved( ArrayList<SkinLayoutModelAdapter> skinUnitAdapters )
	{
		if( null != mListener )
		{
			mListener.skinLayoutModelAdaptersRemoved(skinUnitAdapters);
		}		
	}
	
	private void fireSkinButtonAdaptersRemoved( ArrayList<SkinButtonAdapter> skinUnitAdapters )
	{
		if( null != mListener )
		{
			mListener.skinButtonAdaptersRemoved(skinUnitAdapters);
		}		
	}
	
	private void fireSkinButtonAdaptersWillRemove( ArrayList<SkinButtonAdapter> skinUnitAdapters )
	{
		if( null != mListener )
		{
			mListener.skinButtonAdaptersWillRemove(skinUnitAdapters);
		}		
	}
	
	private void fireSkinLayoutModelAdaptersWillRemove( ArrayList<SkinLayoutModelAdapter> skinUnitAdapters )
	{
		if( null != mListener )
		{
			mListener.skinLayoutModelAdaptersWillRemove(skinUnitAdapters);
		}		
	}
	
	private void fireSkinUnitAdded( SkinUnitAdapter skinUnitAdapter )
	{
		if( null != mListener )
		{
			mListener.skinUnitAdapterAdded(skinUnitAdapter);
		}
	}
	
	private void fireSkinUnitRemoved( SkinUnitAdapter skinUnitAdapter )
	{
		if( null != mListener )
		{
			mListener.skinUnitAdapterRemoved(skinUnitAdapter);
		}
	}
	
	private void fireSkinUnitWillAdd( SkinUnitAdapter skinUnitAdapter )
	{
		if( null != mListener )
		{
			mListener.skinUnitAdapterWillAdd(skinUnitAdapter);
		}
	}
	
	private void fireSkinUnitWillRemove( SkinUnitAdapter skinUnitAdapter )
	{
		if( null != mListener )
		{
			mListener.skinUnitAdapterWillRemove(skinUnitAdapter);
		}
	}
	
 	/**
 	 * Looks up mIdMap only, so a unit appears here once setSkinUnitAdapterName has indexed its
 	 * layout id.
 	 */
 	public SkinUnitAdapter getSkinUnitAdapterByLayoutID( String layoutID )
	{
		SkinUnitAdapter skinUnitAdapter = mIdMap.get( layoutID );
		return skinUnitAdapter;
	}
 	
 	/**
 	 * Sets the wrapper's name only while it is still null, so an existing name is kept, and
 	 * indexes non-button units by layout id whether or not a name was set.
 	 */
 	public void setSkinUnitAdapterName( SkinUnitAdapter skinUnitAdapter)
 	{
 		AbSkinUnit skinUnit = skinUnitAdapter.getSkinUnit();
 		if( skinUnit instanceof SkinButton )
 		{
 			if( null == skinUnitAdapter.getName())
 			{
 				SkinButton button = ((SkinButton)skinUnit);
 				String fid = button.getFunctionId();
 				if( fid == null  )
 				{
 					// A button must have a function id; without one its name cannot be derived and
 					// the call fails here.
 					throw new IllegalArgumentException();
 				}
 				// An "app" button bound to an into-clock target gets the fixed clock label; other
 				// buttons take the table label, null for an unknown id.
 				if( true == fid.equals("app") && null != button.getIntoClock())
 				{
 					skinUnitAdapter.setName("打开系统时钟");
 				}
 				else
 				{
 					skinUnitAdapter.setName(mNameMap.get( fid ));
 				}
 			}	
 		}
 		else if( skinUnit instanceof SkinImage )
 		{
 			SkinImage img = (SkinImage)skinUnit;
 			if( null == skinUnitAdapter.getName() )
 			{
 				String fid = img.getFunctionId();
  				if( fid == null )
  				{
  					skinUnitAdapter.setName(img.getSrc());
  				}
  				else
  				{
  					// A time offset is appended after an underscore, so two units with the same
  					// function id but offsets "1" and "2" get distinct names.
  					if( null != img.getOffsetTime() )
  					{
  						skinUnitAdapter.setName( mNameMap.get(fid) + "_" + img.getOffsetTime() );
  					}
  					else
  					{
  						skinUnitAdapter.setName( mNameMap.get( fid ));
  					}
  				}
 			}
 			// Indexed even when the name already existed; a unit sharing an earlier unit's layout
 			// id replaces it in the map.
 			if( null != img.getLayoutId() )
 			{
 				mIdMap.put( img.getLayoutId() , skinUnitAdapter );
 			}
 		}
 		else if( skinUnit instanceof SkinText )
 		{
 			SkinText text = (SkinText)skinUnit;
 			if( null == skinUnitAdapter.getName() )
 			{
 				String fid = text.getFunctionId();
 				if( fid == null )
 				{
 					skinUnitAdapter.setName(text.getText());  			
 				}
 				else
 				{
  					if( null != text.getOffsetTime() )
  					{
  						skinUnitAdapter.setName( mNameMap.get(fid) + "_" + text.getOffsetTime() );
  					}
  					else
  					{
  						skinUnitAdapter.setName( mNameMap.get( fid ));
  					}
  				}
 			}
 			if( null != text.getLayoutId() )
 			{
 				mIdMap.put( text.getLayoutId() , skinUnitAdapter );
 			}
 		}
 		else if( skinUnit instanceof SkinTextArea )
 		{
 			// A text area's name is its text with each placeholder rewritten to its label and any
 			// time offset appended.
 			SkinTextArea text = (SkinTextArea)skinUnit;
 			if( null == skinUnitAdapter.getName())
 			{
 				//
 				// 替换{}里的值
 				//
 				String name = text.getText();
 				Set<Map.Entry<String,String>>  set = mNameMap.entrySet();
 				for( Iterator<Map.Entry<String,String>> iter = set.iterator() ; iter.hasNext() ;)
 				{
 					Map.Entry<String,String> entry = iter.next();
 					String key = entry.getKey();
 					// Matches {key} or {key:format} with nothing else inside the braces, so key
 					// "m" never touches "{mm}". For example "{w1} {hltemperature:x}" becomes 周一
 					// 最高最低温度. Labels are used as regex replacements.
 					name = name.replaceAll("\\{" + key + "(:[^}]*)?\\}", entry.getValue());
 				}
 				if( null != text.getOffsetTime() )
 				{
 					skinUnitAdapter.setName( name + "_" + text.getOffsetTime() );
 				}
 				else
 				{
 					skinUnitAdapter.setName(name);
 				}
 			}
 			if( null != text.getLayoutId() )
 			{
 				mIdMap.put(text.getLayoutId() , skinUnitAdapter);
 			}
 		}
 	}
 	
 	public Skin getSkin()
 	{
 		return mSkin;
 	}
 	
 	/**
 	 * Loads a new skin: clears both lists and the id index, resets this orientation's counter,
 	 * wraps every unit, then fires skinAdapterChanged once.
 	 */
 	public void setSkin( Skin skin )
	{
 		// Assigned before wrapping because skinUnitToSkinUnitAdapter checks generated layout ids
 		// against mSkin's units.
 		mSkin = skin;
 		mSkinUnitAdapters.clear();
 		mIdMap.clear();
 		
		AbSkinUnit skinUnit = null;
		SkinUnitAdapter skinUnitAdapter = null;

 		if( skin.isPortrait() )
 		{
 			G_SKIN_PORT_UNIT_ID = 0;
 		}
 		else
 		{
 			G_SKIN_LAND_UNIT_ID = 0;
 		}
		// Wrappers are appended in the skin's own order, so the two lists start index-aligned;
		// layout models then precede buttons only if the skin already lists them that way.
		for( int i = 0 ; i < skin.getSkinUnits().size() ; i++ )
		{
			skinUnit = skin.getSkinUnits().get(i);	
			skinUnitAdapter = skinUnitToSkinUnitAdapter(skinUnit);
			mSkinUnitAdapters.add(skinUnitAdapter);
			
			if( skin.isPortrait() )
			{
				G_SKIN_PORT_UNIT_ID++;
			}
			else
			{
				G_SKIN_LAND_UNIT_ID++;
			}
		}
		this.fireSkinChanged();
 	}
 	
 	/**
 	 * Fills a wrapper's width or height only where it is still -1, taking layout models from their
 	 * draw rectangle and buttons from their cached picture. A button with no cached picture stays
 	 * at -1.
 	 */
 	public void measureSkinUnitAdapterRect()
	{
		SkinUnitAdapter skinUnitAdapter = null;
		for( int i = 0 ; i < mSkinUnitAdapters.size() ; i++ )
		{
			skinUnitAdapter =  mSkinUnitAdapters.get(i);
			
			if( skinUnitAdapter instanceof SkinLayoutModelAdapter )
			{
				if( ((SkinLayoutModelAdapter)skinUnitAdapter).getWidth() == -1)
				{
					((SkinLayoutModelAdapter)skinUnitAdapter).setWidth( ( (SkinLayoutModel) skinUnitAdapter.getSkinUnit()).getDrawRect().width() );
				}
				if( ((SkinLayoutModelAdapter)skinUnitAdapter).getHeight() == -1)
				{
					((SkinLayoutModelAdapter)skinUnitAdapter).setHeight( ( (SkinLayoutModel) skinUnitAdapter.getSkinUnit()).getDrawRect().height() );
				}
			}
			else if( skinUnitAdapter instanceof SkinButtonAdapter )
			{
				if( ((SkinButtonAdapter)skinUnitAdapter).getWidth() == -1 && ( (SkinButton) skinUnitAdapter.getSkinUnit() ).getSrcCachePicture() != null    )
				{
					((SkinButtonAdapter)skinUnitAdapter).setWidth( ( (SkinButton) skinUnitAdapter.getSkinUnit()).getSrcCachePicture().getWidth() );
				}
				if( ((SkinButtonAdapter)skinUnitAdapter).getHeight() == -1 && ( (SkinButton) skinUnitAdapter.getSkinUnit() ).getSrcCachePicture() != null )
				{
					((SkinButtonAdapter)skinUnitAdapter).setHeight( ( (SkinButton) skinUnitAdapter.getSkinUnit()).getSrcCachePicture().getHeight() );
				}
			}
			else
			{
				// Any other wrapper type is only logged; its size stays unset.
				Log.info( "无效的皮肤单元！Class:SkinAdapter");
			}
		}
	}
 	
 	/**
 	 * True when a non-button unit in the current skin has this layout id. Buttons are skipped
 	 * because only layout models carry one.
 	 */
 	private boolean isLayoutIDExist( String layoutID )
 	{
 		AbSkinUnit skinUnit = null;
 		for( int i = 0 ; i < mSkin.getSkinUnits().size() ; i++ )
		{
			skinUnit = mSkin.getSkinUnits().get(i);
			if( true == skinUnit instanceof SkinButton )
			{
				continue;
			}
			if( layoutID.equals(((SkinLayoutModel)skinUnit).getLayoutId()))
			{
				return true;
			}
		}
 		return false;
 	}
 	
 	/**
 	 * Wraps a unit as a button or layout-model adapter after caching image files and assigning a
 	 * missing layout id, then names it and indexes its layout id.
 	 */
 	private SkinUnitAdapter skinUnitToSkinUnitAdapter( AbSkinUnit skinUnit )
 	{
 		//
		// 如果有图片, cache到SkinImage
		//
 		if(  skinUnit  instanceof  SkinImage   )
		{
			SkinImage img = (SkinImage)( skinUnit );
			// The try surrounds the whole loop, so the first file that fails to load stops caching
			// for the remaining names; the exception is printed and wrapping continues.
			ArrayList<String> filenames = SkinImageHelper.getFilenames(img);
			
			try
			{
				for(int j = 0 ; j < filenames.size() ; j++ )
				{
					img.addImageCache(filenames.get(j));
				}
			}
			catch( FileNotFoundException ex )
			{
				ex.printStackTrace();
			} 
			catch( IOException ex )
			{
				ex.printStackTrace();
			}
		}
		//
		// 将SkinUnit封装成SkinUnitAdapter
		//
		SkinUnitAdapter skinUnitAdapter = null;
		// Any unit that is not a SkinButton is treated as a SkinLayoutModel; the casts below rely
		// on that.
		if( skinUnit instanceof SkinButton )
		{
			skinUnitAdapter = new SkinButtonAdapter();
		}
		else
		{
			skinUnitAdapter = new SkinLayoutModelAdapter();
			// A layout model with no id is given the first free "LAYOUT_ID_n", stepping n by 10
			// until it is unused in the current skin. The counter then steps past the id handed
			// out, so ids in the same incoming batch stay distinct.
			if( ((SkinLayoutModel)skinUnit).getLayoutId() == null )
			{
				String id =  "LAYOUT_ID_" + mAvailableLayoutID;
				while( true == isLayoutIDExist(id) )
				{
					mAvailableLayoutID += 10;
					id = "LAYOUT_ID_" + mAvailableLayoutID;
				}
				((SkinLayoutModel)skinUnit).setLayoutId(id);
				mAvailableLayoutID += 10;
			}
		}
		// Unit and owning adapter are set before naming, since setSkinUnitAdapterName reads the
		// unit through the wrapper.
		skinUnitAdapter.setSkinUnit(skinUnit);
		skinUnitAdapter.setSkinAdapter(this);
		this.setSkinUnitAdapterName( skinUnitAdapter );		
		return skinUnitAdapter;
 	}
 	
 	/**
 	 * Wraps every non-null model first, fires one will-add with the whole batch, inserts each at
 	 * the end of the layout block so batch order is kept, then fires one added event and returns
 	 * the wrappers.
 	 */
 	public ArrayList<SkinLayoutModelAdapter> addSkinLayoutModels( ArrayList<SkinLayoutModel> skinUnits )
 	{
 		ArrayList<SkinLayoutModelAdapter> skinUnitAdapters = new ArrayList<SkinLayoutModelAdapter>();
 		AbSkinUnit skinUnit = null;
 		for( int i = 0 ; i < skinUnits.size() ; i++ )
 		{
 			skinUnit = skinUnits.get(i);
 			if( skinUnit != null )
 			{
 				skinUnitAdapters.add( (SkinLayoutModelAdapter)this.skinUnitToSkinUnitAdapter(skinUnits.get(i) ));
 			}
 		}
 		// Listeners see the finished wrappers before they enter either list.
 		this.fireSkinLayoutModelAdaptersWillAdd(skinUnitAdapters);
 		for( int i = 0 ; i < skinUnitAdapters.size() ; i++ )
 		{
 			this.addSkinUnitAdapter(skinUnitAdapters.get(i));
 		}
 		this.fireSkinLayoutModelAdaptersAdded(skinUnitAdapters);
 		return skinUnitAdapters;
 	}
 	
 	/**
 	 * Same sequence as addSkinLayoutModels for buttons, which are appended after everything else.
 	 */
 	public ArrayList<SkinButtonAdapter> addSkinButtons( ArrayList<SkinButton> skinUnits )
 	{
 		ArrayList<SkinButtonAdapter> skinUnitAdapters = new ArrayList<SkinButtonAdapter>();
 		AbSkinUnit skinUnit = null;
 		for( int i = 0 ; i < skinUnits.size() ; i++ )
 		{
 			skinUnit = skinUnits.get(i);
 			if( skinUnit != null )
 			{
 				skinUnitAdapters.add( (SkinButtonAdapter)this.skinUnitToSkinUnitAdapter(skinUnits.get(i) ));
 			}
 		}
 		this.fireSkinButtonAdaptersWillAdd(skinUnitAdapters);
 		for( int i = 0 ; i < skinUnitAdapters.size() ; i++ )
 		{
 			this.addSkinUnitAdapter(skinUnitAdapters.get(i));
 		}
 		this.fireSkinButtonAdaptersAdded(skinUnitAdapters);
 		return skinUnitAdapters;
 	}
 	
 	/**
 	 * Single-unit form: wrap, fire will-add, insert into both lists, fire added, return the
 	 * wrapper.
 	 */
 	public 	SkinUnitAdapter addSkinUnit( AbSkinUnit skinUnit )
 	{
 		SkinUnitAdapter skinUnitAdapter = this.skinUnitToSkinUnitAdapter( skinUnit );
 		this.fireSkinUnitWillAdd( skinUnitAdapter );
 		this.addSkinUnitAdapter(skinUnitAdapter);
 		this.fireSkinUnitAdded( skinUnitAdapter );
 		return skinUnitAdapter;
 	}
 	
 	/**
 	 * Buttons go at the end of both lists; a layout model goes at index
 	 * getSkinLayoutModelAdaptersCount(), just before the first button, so the split between the
 	 * blocks holds.
 	 */
 	private void addSkinUnitAdapter( SkinUnitAdapter skinUnitAdapter )
 	{
 		if( skinUnitAdapter instanceof SkinButtonAdapter )
 		{
 			mSkinUnitAdapters.add( skinUnitAdapter );
 			mSkin.getSkinUnits().add( skinUnitAdapter.getSkinUnit() );
 		}
 		else
 		{
 			// With three layout models and two buttons, a new model lands at index 3 and the
 			// buttons shift to 4 and 5.
 			int skinLayoutModelAdaptersCount = this.getSkinLayoutModelAdaptersCount();
 			mSkinUnitAdapters.add( skinLayoutModelAdaptersCount , skinUnitAdapter );
 			mSkin.getSkinUnits().add( skinLayoutModelAdaptersCount , skinUnitAdapter.getSkinUnit() );
 		}
 		
 		// The counter is chosen from the unit's own skin orientation.
 		if( skinUnitAdapter.getSkinUnit().getSkin().isPortrait() )
 		{
 			G_SKIN_PORT_UNIT_ID++;
 		}
 		else
 		{
 			G_SKIN_LAND_UNIT_ID++;
 		}
 	}
 	
 	/**
 	 * Inserts at a caller-chosen index into both lists with no event, counter update, naming or id
 	 * indexing; the caller decides where the block boundary falls.
 	 */
 	public void addSkinUnitAdapterWithoutFeedback( SkinUnitAdapter skinUnitAdapter , int idx )
 	{
 		this.mSkinUnitAdapters.add(idx, skinUnitAdapter );
 		this.mSkin.getSkinUnits().add(idx ,  skinUnitAdapter.getSkinUnit());
 	}

 	/**
 	 * Fires will-remove with the batch, removes each unit and its wrapper by equality from both
 	 * lists, then fires removed once.
 	 */
 	public void removeSkinLayoutModelAdapters( ArrayList<SkinLayoutModelAdapter> skinUnitAdapters )
 	{
 		this.fireSkinLayoutModelAdaptersWillRemove( skinUnitAdapters );
 		SkinUnitAdapter skinUnitAdapter = null;
 		for( int i = 0 ; i < skinUnitAdapters.size() ; i++ )
 		{
 			skinUnitAdapter = skinUnitAdapters.get(i);
 			// The unit is removed from the skin before its wrapper, and both removals use
 			// equality, not index.
 			mSkin.getSkinUnits().remove(skinUnitAdapter.getSkinUnit());
 			mSkinUnitAdapters.remove(skinUnitAdapter);
 		}
 		this.fireSkinLayoutModelAdaptersRemoved(skinUnitAdapters);
 	}
 	
 	public void removeSkinButtonAdapters( ArrayList<SkinButtonAdapter> skinUnitAdapters )
 	{
 		this.fireSkinButtonAdaptersWillRemove( skinUnitAdapters );
 		SkinUnitAdapter skinUnitAdapter = null;
 		for( int i = 0 ; i < skinUnitAdapters.size() ; i++ )
 		{
 			skinUnitAdapter = skinUnitAdapters.get(i);
 			mSkin.getSkinUnits().remove(skinUnitAdapter.getSkinUnit());
 			mSkinUnitAdapters.remove(skinUnitAdapter);
 		}
 		this.fireSkinButtonAdaptersRemoved(skinUnitAdapters);
 	}

 	/**
 	 * Single-wrapper removal between will-remove and removed events.
 	 */
 	public void removeSkinUnitAdapter( SkinUnitAdapter skinUnitAdapter )
 	{
 		this.fireSkinUnitWillRemove( skinUnitAdapter );
		mSkin.getSkinUnits().remove(skinUnitAdapter.getSkinUnit());
 		mSkinUnitAdapters.remove(skinUnitAdapter);
 		this.fireSkinUnitRemoved(skinUnitAdapter );
 	}
 	
 	/**
 	 * Same removal from both lists with no listener events.
 	 */
 	public void removeSkinUnitAdapterWithoutFeedback(  SkinUnitAdapter skinUnitAdapter )
 	{
 		mSkin.getSkinUnits().remove(skinUnitAdapter.getSkinUnit());
		mSkinUnitAdapters.remove(skinUnitAdapter);
 	}
 	
 	public int skinUnitAdapterCount()
 	{
 		return mSkinUnitAdapters.size();
 	}
 	
 	/**
 	 * Index is a position in the shared order, so it also addresses the same unit in
 	 * mSkin.getSkinUnits().
 	 */
 	public SkinUnitAdapter getSkinUnitAdapter( int idx )
 	{
 		return mSkinUnitAdapters.get(idx);
 	}
 	
 	/**
 	 * Returns -1 when the wrapper is not held, as ArrayList.indexOf does.
 	 */
 	public int indexOf( SkinUnitAdapter skinUnitAdapter )
 	{
 		return mSkinUnitAdapters.indexOf(skinUnitAdapter);
 	}
}
