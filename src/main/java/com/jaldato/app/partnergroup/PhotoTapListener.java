package com.jaldato.app.partnergroup;

/**
 * 内部类
 * <p>浏览图片界面轻触事件的监听器</p>
 * <p>点击时显示点击位置的提示信息</p>
 * @description
 *
 */
final class PhotoTapListener implements uk.co.senab.photoview.g
{
	final SendImageActivity activity;
	
	/**
	 * 指定外部类引用
	 * @param activity 外部类
	 */
	private PhotoTapListener(SendImageActivity activity){
		this.activity = activity;
	}
	
	/**
	 * The byte argument is ignored. It only lets package code reach the private constructor.
	 */
	PhotoTapListener(SendImageActivity activity, byte unused){
		this(activity);
	}
	
	/**
	 * 处理点击事件
	 * @param x 点击的x位置
	 * @param y 点击的y位置
	 */
	@Override
	public final void a(float x, float y)
	{
		// Values are scaled by 100 for display, e.g. x = 0.25 shows "25.00 %". The %% prints a
		// literal percent sign.
		SendImageActivity.showToast(activity, String.format("Photo Tap! X: %.2f %% Y:%.2f %%", new Object[] {
				Float.valueOf(x * 100.0F), Float.valueOf(100.0F * y)
			}));
	}
}
