/* Stand-in for the UCS VoIP SDK's report listener (vendor SDK, see com.lanlevio.tools.ReportHelper). */
package com.lanlevio.listenerInterface;

public interface ReportListener {
	/** result 0 is success; any other result comes with its reason. */
	void onReportResult(int result, String reason);
}
