/*
 * Prints one template pass per Convert record. FOR_ALL_IDENTIFIABLES sets currentConvert before
 * each printTemplate call, so BEFORE and AFTER return that record's old and new paths; an empty
 * list prints nothing.
 */
package actions;

import actions.ActionScriptEncryption.Convert;

import com.geensys.ab.common.io.TemplatePrinter;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class EncryptionTemplatePrinter extends TemplatePrinter {

	List<Convert> converts = new ArrayList<>();
	Convert currentConvert = null;
	
	public EncryptionTemplatePrinter(File file) throws FileNotFoundException {
		super(file);
	}

	public EncryptionTemplatePrinter(File file, List<Convert> converts) throws FileNotFoundException {
		super(file);
		this.converts = converts;
	}
	
	public void FOR_ALL_IDENTIFIABLES() {
		for (Convert convert : converts) {
			currentConvert = convert;
			printTemplate();
			println();
		}
	}
	
	public String BEFORE() {
		return currentConvert.abs;
	}
	
	public String AFTER() {
		return currentConvert.absConverted;
	}
	
}
