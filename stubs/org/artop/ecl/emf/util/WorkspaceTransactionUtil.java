// Stand-in for the AUTOSAR platform: no transactions, one history.
package org.artop.ecl.emf.util;

import java.util.HashMap;
import java.util.Map;

import org.eclipse.core.commands.operations.IOperationHistory;
import org.eclipse.core.commands.operations.OperationHistoryFactory;
import org.eclipse.emf.transaction.TransactionalEditingDomain;

public class WorkspaceTransactionUtil {

	public static Map<String, Object> getDefaultSaveNewTransactionOptions() {
		return new HashMap<>();
	}

	public static IOperationHistory getOperationHistory(TransactionalEditingDomain domain) {
		return OperationHistoryFactory.getOperationHistory();
	}
}
