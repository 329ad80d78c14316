// Stand-in for PhotoView's OnPhotoTapListener: told where on the photo a single tap fell, as fractions (0..1) of its width and height.
package uk.co.senab.photoview;

public interface g {
	/** onPhotoTap */
	void a(float x, float y);
}
