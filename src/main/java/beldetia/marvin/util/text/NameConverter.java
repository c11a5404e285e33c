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
		return start != -1 && end != -1 && start < end ? true : false;
	}

	public static String convertToSuperscriptedString(String s0)
	{
		StringBuffer formattedName = new StringBuffer("<html><body><b>");
		int finalPos = 0, startSPos = 0, endSPos = 0;
		
		while (finalPos < s0.length() && startSPos != -1 && endSPos != -1)
		{
			startSPos = s0.indexOf("^{", finalPos);
			if (startSPos != -1)
			{
				endSPos = s0.indexOf("}", startSPos);	
				formattedName.append(s0.substring(finalPos, startSPos));
				if (endSPos != -1 && startSPos < endSPos)
				{
					formattedName.append("<sup>");
					formattedName.append(s0.substring(startSPos + 2, endSPos));
					formattedName.append("</sup>");
				}
				if (endSPos != -1)
				{
					finalPos = endSPos + 1;
				}
				else
				{
					formattedName.append(s0.substring(startSPos));
				}
			}
		}
		if (startSPos == -1)
		{
			formattedName.append(s0.substring(finalPos, s0.length()));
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
