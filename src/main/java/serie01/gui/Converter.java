/*
 * Swing window that drives a StdConverterModel through four titled sections: a two-currency
 * converter with its rate label, a multi-currency converter, the number of decimals, and the euro
 * rate of a chosen currency. Each text field or combo box turns its input into a model command.
 * Text is parsed by the model's getAmount or getPositiveInt, and refused input is reported in a
 * dialog. Redrawing reads amounts as formatted strings and currencies as ordinals, and runs on
 * model notifications, after a rate change and after a refusal. The currency database must exist
 * before construction, because the first redraw reads rates.
 */
package serie01.gui;

import java.awt.BorderLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import serie01.model.ConverterModel;
import serie01.model.StdConverterModel;
import serie01.util.Currency;
import serie01.util.CurrencyId;
import serie01.util.DBFactory;

/**
 * Fenêtre principale du convertisseur. Chaque commande passe par le ConverterModel : la fenêtre ne
 * garde ni montant ni taux, elle se redessine depuis le modèle quand ses observateurs sont
 * prévenus.
 */
public class Converter extends JFrame
{
	private static final long serialVersionUID = 1L;

	/**
	 * Every read and write of amounts, currencies, rates and decimals goes through this model.
	 */
	private ConverterModel model;

	private JComboBox<CurrencyId>[] currencies2;
	private JTextField[] amounts2;
	private JLabel rate2;
	private JComboBox<CurrencyId>[] currenciesN;
	private JTextField[] amountsN;
	private JTextField digits;
	private JComboBox<CurrencyId> rateCurrency;
	private JTextField rate;


	/**
	 * @post la fenêtre montre l'état de model et se redessine à chacun de ses changements
	 */
	@SuppressWarnings("unchecked")
	public Converter(StdConverterModel model)
	{
		super("Convertisseur de devises");
		this.model = model;
		this.currencies2 = new JComboBox[2];
		this.amounts2 = new JTextField[2];
		// The multi-conversion rows follow the model's slot count, while the two-slot arrays are
		// always of size 2.
		this.currenciesN = new JComboBox[model.getCurrencyNb()];
		this.amountsN = new JTextField[model.getCurrencyNb()];

		JPanel panel2 = new JPanel(new BorderLayout());
		panel2.add(createRows(this.currencies2, this.amounts2, true), BorderLayout.CENTER);
		this.rate2 = new JLabel();
		panel2.add(this.rate2, BorderLayout.SOUTH);

		this.digits = new JTextField(4);
		this.digits.addActionListener(e -> {
			try
			{
				// getPositiveInt throws IllegalArgumentException on empty, negative, non-numeric
				// or fractional text, so setFractionDigits is only reached with a parsed count.
				this.model.setFractionDigits(this.model.getPositiveInt(this.digits.getText()));
			}
			catch (IllegalArgumentException ex)
			{
				refuse("Nombre de décimales invalide : un entier positif est attendu.");
			}
		});
		JPanel panelDigits = new JPanel();
		panelDigits.add(this.digits);

		this.rateCurrency = new JComboBox<>(CurrencyId.values());
		// Choosing another currency only shows its stored rate; nothing is written until Enter is
		// pressed in the rate field.
		this.rateCurrency.addActionListener(e -> refreshRate());
		this.rate = new JTextField(12);
		this.rate.addActionListener(e -> {
			Currency c = Currency.get((CurrencyId) this.rateCurrency.getSelectedItem());
			try
			{
				this.model.setEuroExchangeRate(c, this.model.getAmount(this.rate.getText()));
				// setEuroExchangeRate notifies no one: both converters are redrawn here.
				refreshAll();
			}
			catch (IllegalArgumentException | AssertionError ex)
			{
				refuse("Taux invalide : un nombre strictement positif est attendu.");
			}
		});
		JPanel panelRate = new JPanel(new GridLayout(1, 2, 5, 5));
		panelRate.add(this.rateCurrency);
		panelRate.add(this.rate);

		JPanel content = new JPanel();
		content.setLayout(new BoxLayout(content, BoxLayout.Y_AXIS));
		addSection(content, "Conversion", panel2);
		addSection(content, "Multi-conversion", createRows(this.currenciesN, this.amountsN, false));
		addSection(content, "Décimales", panelDigits);
		addSection(content, "Taux de l'euro", panelRate);
		setContentPane(content);

		// The first observer redraws the two-slot section and the second the multi-conversion
		// rows, so a change to one converter leaves the other section alone.
		model.setObservers((o, arg) -> refresh2(), (o, arg) -> refreshN());
		// This observer is told of changes such as setFractionDigits, which affect how every
		// amount is formatted, so it redraws everything.
		model.addObserver((o, arg) -> refreshAll());
		// Nothing has been notified yet, so the fields are filled here once.
		refreshAll();

		setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		pack();
		setLocationRelativeTo(null);
	}


	/*######################### Construction #############################*/

	private static void addSection(JPanel content, String title, JPanel section)
	{
		section.setBorder(BorderFactory.createTitledBorder(title));
		content.add(section);
	}


	/**
	 * Une ligne (devise, montant) par emplacement du convertisseur à deux devises (two) ou à N
	 */
	private JPanel createRows(JComboBox<CurrencyId>[] currencies, JTextField[] amounts, boolean two)
	{
		// Zero rows means as many rows as needed, each holding a combo box followed by its amount
		// field.
		JPanel rows = new JPanel(new GridLayout(0, 2, 5, 5));
		for (int k = 0; k < currencies.length; k++)
		{
			// The loop counter is copied so that each listener keeps its own slot index.
			int i = k;
			JComboBox<CurrencyId> combo = new JComboBox<>(CurrencyId.values());
			JTextField field = new JTextField(12);
			// Redrawing selects the model's currency again: that choice is not sent back.
			combo.addActionListener(e -> {
				// The combo items are CurrencyId.values() in declaration order, so the selected
				// index equals the ordinal that getId2 and getIdN return.
				if (combo.getSelectedIndex() != (two ? this.model.getId2(i) : this.model.getIdN(i)))
				{
					Currency c = Currency.get((CurrencyId) combo.getSelectedItem());
					if (two) this.model.setCurrency2(i, c);
					else this.model.setCurrencyN(i, c);
				}
			});
			field.addActionListener(e -> {
				try
				{
					// A rejected text never reaches the model, so the converted amounts stay as
					// they were.
					double amount = this.model.getAmount(field.getText());
					if (two) this.model.setAmount2(i, amount);
					else this.model.setAmountN(i, amount);
				}
				catch (IllegalArgumentException ex)
				{
					refuse("Montant invalide : un nombre positif est attendu.");
				}
			});
			currencies[i] = combo;
			amounts[i] = field;
			rows.add(combo);
			rows.add(field);
		}
		return rows;
	}


	/*######################### Affichage #############################*/

	/**
	 * Signale une saisie refusée, puis montre de nouveau les valeurs du modèle
	 */
	private void refuse(String message)
	{
		JOptionPane.showMessageDialog(this, message, "Saisie refusée", JOptionPane.ERROR_MESSAGE);
		// Redrawing after the dialog replaces the refused text, and any other unsent text, with
		// the model's values.
		refreshAll();
	}


	private void refresh2()
	{
		for (int i = 0; i < this.currencies2.length; i++)
		{
			this.currencies2[i].setSelectedIndex(this.model.getId2(i));
			this.amounts2[i].setText(this.model.getAmount2(i));
		}
		// For example, with EUR and FRF at two decimals in a US locale this reads "1 EUR = 6.56
		// FRF".
		this.rate2.setText("1 " + this.model.getIsoCode(0) + " = " + this.model.getExchangeRate(0, 1)
				+ " " + this.model.getIsoCode(1));
	}


	private void refreshN()
	{
		for (int i = 0; i < this.currenciesN.length; i++)
		{
			this.currenciesN[i].setSelectedIndex(this.model.getIdN(i));
			this.amountsN[i].setText(this.model.getAmountN(i));
		}
	}


	private void refreshRate()
	{
		Currency c = Currency.get((CurrencyId) this.rateCurrency.getSelectedItem());
		// The rate is the number of units of c for one euro, read from the database and formatted
		// by the model.
		this.rate.setText(this.model.localize(c.getExchangeRate()));
	}


	private void refreshAll()
	{
		refresh2();
		refreshN();
		this.digits.setText(Integer.toString(this.model.getFractionDigits()));
		refreshRate();
	}


	/*######################### Lancement #############################*/

	public static void main(String[] args)
	{
		// Building on the event dispatch thread keeps all Swing calls on that thread.
		SwingUtilities.invokeLater(() -> {
			// This has to come before the model is created, because the first redraw reads rates
			// through the database.
			DBFactory.createInternalDB();
			new Converter(new StdConverterModel(4)).setVisible(true);
		});
	}

}
