package fenroNix.Utils;

import static org.junit.Assert.assertEquals;

import fenroNix.Utils.UnitConversion.Area;
import fenroNix.Utils.UnitConversion.Energy;
import fenroNix.Utils.UnitConversion.Length;
import fenroNix.Utils.UnitConversion.Mass;
import fenroNix.Utils.UnitConversion.Pressure;
import fenroNix.Utils.UnitConversion.Volume;
import org.junit.Test;

/** Checks conversions against values worked out from the SI definitions of each unit. */
public class UnitConversionTest {
	private static final double IN = 0.0254, FT = 0.3048, MILE = 1609.344;
	private static final double LB = 0.45359237, BALE = 480 * LB, TROY_OZ = 0.0311034768;
	private static final double US_GAL = 231 * IN * IN * IN, IMP_GAL = 4.54609e-3;
	private static final double BTU = 1055.05585262;

	private final UnitConversion uc = new UnitConversion();

	/** The factors carry about six significant figures, so compare within 0.05%. */
	private static void near(double expected, double actual) {
		assertEquals(expected, actual, Math.abs(expected) * 5e-4);
	}

	@Test
	public void volume() {
		near(2 * US_GAL * 1000, uc.ConvertUnit(Volume.USLiquidGallon, Volume.Litre, 2));
		near(IMP_GAL / 8 * 1e6, uc.ConvertUnit(Volume.ImperialPint, Volume.MilliLitre, 1));
		near(FT * FT * FT / US_GAL, uc.ConvertUnit(Volume.CubicFoot, Volume.USLiquidGallon, 1));
		near(240e-6 / (US_GAL / 128), uc.ConvertUnit(Volume.USLegalCup, Volume.USFluidOunce, 1));
		near(IMP_GAL / 768 / (US_GAL / 768), uc.ConvertUnit(Volume.ImperialTeaSpoon, Volume.USTeaSpoon, 1));
	}

	@Test
	public void mass() {
		near(10 * LB, uc.ConvertUnit(Mass.Pounds, Mass.KiloGrams, 10));
		near(28, uc.ConvertUnit(Mass.Stone, Mass.Pounds, 2));
		near(1000 / (2000 * LB), uc.ConvertUnit(Mass.Tonne, Mass.USTon, 1));
		near(311.034768, uc.ConvertUnit(Mass.TroyOunce, Mass.Grams, 10));
		near(LB / 16 * 1e6, uc.ConvertUnit(Mass.Ounce, Mass.MilliGram, 1));
	}

	@Test
	public void length() {
		near(1.609344, uc.ConvertUnit(Length.Mile, Length.Kilometer, 1));
		near(30.48, uc.ConvertUnit(Length.Foot, Length.Centimeters, 1));
		near(1852 / MILE, uc.ConvertUnit(Length.NauticalMile, Length.Mile, 1));
		near(0.01 / IN, uc.ConvertUnit(Length.Nanometer, Length.Inches, 1e7));
		near(3 * 0.9144 * 1e3, uc.ConvertUnit(Length.Yard, Length.Millimetre, 3));
	}

	@Test
	public void energy() {
		near(7.2e6, uc.ConvertUnit(Energy.Kilowatthour, Energy.Joule, 2));
		near(4184 / 3.6e6, uc.ConvertUnit(Energy.Kilocalorie, Energy.Kilowatthour, 1));
		near(1, uc.ConvertUnit(Energy.Erg, Energy.Joule, 1e7));
		near(1000 / 4184.0, uc.ConvertUnit(Energy.Joule, Energy.Kilocalorie, 1000));
	}

	@Test
	public void area() {
		near(87120, uc.ConvertUnit(Area.Acre, Area.SquareFoot, 2));
		near(MILE * MILE / 1e4, uc.ConvertUnit(Area.SquareMile, Area.Hectare, 1));
		near(IN * IN, uc.ConvertUnit(Area.SquareInch, Area.SquareMetre, 1));
		near(1e4 / 4046.8564224, uc.ConvertUnit(Area.Hectare, Area.Acre, 1));
	}

	@Test
	public void pressure() {
		near(101325, uc.ConvertUnit(Pressure.Atmosphere, Pressure.Pascal, 1));
		near(1, uc.ConvertUnit(Pressure.Torr, Pressure.Atmosphere, 760));
		near(LB * 9.80665 / (IN * IN) / 1e5, uc.ConvertUnit(Pressure.PoundForcePerSquareInch, Pressure.Bar, 1));
	}

	/** The US tablespoon table had no CubicInch case, so the amount came back unconverted. */
	@Test
	public void usTablespoonToCubicInch() {
		near(231, uc.ConvertUnit(Volume.UStableSpoon, Volume.CubicInch, 256));
	}

	/** ImperialTon to Bale used the US ton's 2000/480. */
	@Test
	public void imperialTonToBale() {
		near(2240 / 480.0, uc.ConvertUnit(Mass.ImperialTon, Mass.Bale, 1));
	}

	/** ImperialTon to TroyOunce used the ounce's factor 0.911458. */
	@Test
	public void imperialTonToTroyOunce() {
		near(2240 * LB / TROY_OZ, uc.ConvertUnit(Mass.ImperialTon, Mass.TroyOunce, 1));
	}

	/** ImperialTon to Quintal used the ounce's factor 0.000283495. */
	@Test
	public void imperialTonToQuintal() {
		near(2240 * LB / 100, uc.ConvertUnit(Mass.ImperialTon, Mass.Quintal, 1));
	}

	/** USTon had an empty Bale case that fell through to the troy ounce factor. */
	@Test
	public void usTonToBale() {
		near(2000 / 480.0, uc.ConvertUnit(Mass.USTon, Mass.Bale, 1));
	}

	/** The kilogram table used the gram factors from ImperialTon to Stone. */
	@Test
	public void kilogramsToHeavierAndLighterUnits() {
		near(1 / LB, uc.ConvertUnit(Mass.KiloGrams, Mass.Pounds, 1));
		near(0.5, uc.ConvertUnit(Mass.KiloGrams, Mass.Tonne, 500));
		near(2e6, uc.ConvertUnit(Mass.KiloGrams, Mass.MilliGram, 2));
		near(1 / (14 * LB), uc.ConvertUnit(Mass.KiloGrams, Mass.Stone, 1));
	}

	/** The gram table used the kilogram factors from ImperialTon to Stone. */
	@Test
	public void gramsToHeavierAndLighterUnits() {
		near(1e-3 / LB, uc.ConvertUnit(Mass.Grams, Mass.Pounds, 1));
		near(1e-3 / (2240 * LB), uc.ConvertUnit(Mass.Grams, Mass.ImperialTon, 1));
		near(2e6, uc.ConvertUnit(Mass.Grams, Mass.MicroGram, 2));
	}

	/** Quintal and Bale were converted with a bale 1.5 times the 480 lb one used elsewhere. */
	@Test
	public void quintalAndBale() {
		near(100 / BALE, uc.ConvertUnit(Mass.Quintal, Mass.Bale, 1));
		near(BALE / 100, uc.ConvertUnit(Mass.Bale, Mass.Quintal, 1));
	}

	/** Bale to ImperialTon used the US ton's 480/2000. */
	@Test
	public void baleToImperialTon() {
		near(480 / 2240.0, uc.ConvertUnit(Mass.Bale, Mass.ImperialTon, 1));
	}

	/** Every OneMillionBTU factor was that of a single BTU. */
	@Test
	public void oneMillionBtu() {
		near(1e6 * BTU, uc.ConvertUnit(Energy.OneMillionBTU, Energy.Joule, 1));
		near(1e6 * BTU / 3.6e6, uc.ConvertUnit(Energy.OneMillionBTU, Energy.Kilowatthour, 1));
		near(1e13 * BTU, uc.ConvertUnit(Energy.OneMillionBTU, Energy.Erg, 1));
		near(3.6e6 / (1e6 * BTU), uc.ConvertUnit(Energy.Kilowatthour, Energy.OneMillionBTU, 1));
		near(4184 / (1e6 * BTU), uc.ConvertUnit(Energy.Kilocalorie, Energy.OneMillionBTU, 1));
	}
}
