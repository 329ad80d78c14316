// Stand-in for ShareSDK's Platform: a named share target and the content to send to it.
package cn.sharesdk.framework;

public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/** What is sent to a platform. */
	public static class ShareParams {
		/**
		 * Only text; ShareSDK's ShareParams holds many more.
		 */
		private String text;

		public void setText(String text) {
			this.text = text;
		}

		public String getText() {
			return text;
		}
	}
}
