/*
 * Renders names that mark superscripts as ^{...} into bold HTML with <sup> tags for display, and
 * maps such HTML back to the marker form. containsSuperscript checks whether any closed marker is
 * present, and the two converters undo each other except that the simple-text form drops newlines.
 */
package beldetia.marvin.util.text;

import beldetia.util.StringUtil;

public class NameConverter {
	
	public static boolean containsSuperscript(String structureName)
	{
		if (structureName == null)
		{
			return false;
		}
		int start = structureName.indexOf("^{");
		int end = structureName.indexOf("}", start);
		return start != -1 && end != -1 && start < end;
	}

	public static String convertToSuperscriptedString(String structureName)
	{
		StringBuffer formattedName = new StringBuffer("<html><body><b>");
		int finalPos = 0, startSPos = 0, endSPos = 0;
		
		// Example: "H^{2}O" gives start 1 and end 4, so "H" and "<sup>2</sup>" are appended and
		// finalPos becomes 5; the next search finds no marker, the loop ends and "O" is added
		// below.
		while (finalPos < structureName.length() && startSPos != -1 && endSPos != -1)
		{
			startSPos = structureName.indexOf("^{", finalPos);
			if (startSPos != -1)
			{
				endSPos = structureName.indexOf("}", startSPos);	
				formattedName.append(structureName.substring(finalPos, startSPos));
				if (endSPos != -1 && startSPos < endSPos)
				{
					formattedName.append("<sup>");
					formattedName.append(structureName.substring(startSPos + 2, endSPos));
					formattedName.append("</sup>");
				}
				if (endSPos != -1)
				{
					finalPos = endSPos + 1;
				}
				else
				{
					// An unclosed "^{" is copied verbatim to the end; endSPos stays -1, so the
					// loop stops and the tail append below is skipped because startSPos is not -1.
					formattedName.append(structureName.substring(startSPos));
				}
			}
		}
		if (startSPos == -1)
		{
			formattedName.append(structureName.substring(finalPos, structureName.length()));
		}
		formattedName.append("</b></body></html>");
		return StringUtil.replaceAll(
				StringUtil.replaceAll(formattedName.toString(), "$l", "&#955;"),
				"\n", "<br>");
	}

	public static String convertToSimpleText(String strName)
	{
		return StringUtil.replaceAll(
				StringUtil.replaceAll(
						StringUtil.replaceAll(
								StringUtil.replaceAll(strName, "<sup>", "^{"),
								"</sup>", "}"), "&#955;", "$l"), "\n", "");
	}
}
