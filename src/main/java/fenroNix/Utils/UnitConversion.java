/*
 * Converts a numeric amount from one unit to another for six quantities: volume, mass, length,
 * energy, area and pressure. Each quantity has a nested enum of units and a public ConvertUnit
 * overload. The overload switches on the source unit and hands the amount to one private method
 * per source unit. That method switches on the target unit and multiplies by a single fixed factor
 * for that pair. No fields exist, so calls share no state and may come in any order; the result
 * depends only on the two units and the amount.
 */
package fenroNix.Utils;

/**
 * Factors are stored per pair rather than through one base unit, and most are rounded decimals, so
 * converting A to B and back need not return exactly the starting amount. For example, 1 litre to
 * US gallons gives 0.264172, and back to litres gives about 0.9999993.
 */
public class UnitConversion {
	/**
	 * Every ConvertUnit and private converter switches on these constants by name, so adding a
	 * constant needs a case in the volume dispatcher and a new private converter. Every existing
	 * converter would also need a case for it, or conversions to it fall into their default and
	 * return the amount unchanged.
	 */
	public enum Volume { 
		USLiquidGallon,
		USLiquidQuart,
		USLiquidPint,
		USLegalCup,
		USFluidOunce,
		UStableSpoon,
		USTeaSpoon,
	    Cubicmetre,
	    Litre,
	    MilliLitre,
	    ImperialGallon,
	    ImperialQuart,
	    ImperialPint,
	    ImperialCup,
	    ImperialFluidOunce,
	    ImperialTableSpoon,
	    ImperialTeaSpoon,
	    CubicFoot,
	    CubicInch;
	    
	      /**
	       * The value is the declaration position, starting at zero, so USLiquidGallon gives 0 and
	       * CubicInch gives 18. Reordering or inserting constants changes the number every unit
	       * maps to.
	       */
	      public int getValue() {
	          return this.ordinal();
	      }

	      /**
	       * Inverse of getValue: 0 gives USLiquidGallon and 18 gives CubicInch. A negative value
	       * or one past the last index throws ArrayIndexOutOfBoundsException, since no range check
	       * is made before indexing.
	       */
	      public static Volume forValue(int value) {
	    	  
	          return values()[value];        
	      }
	 }
	/**
	 * Unkown is the only constant in any of these enums with no case in its ConvertUnit overload,
	 * and no private mass converter has a case for it either. Converting from or to it therefore
	 * takes the default branch and returns the amount unchanged.
	 */
	public enum Mass { 
		Unkown,
		Bale,  
		Quintal, 
		TroyOunce ,
		Grams,
		KiloGrams,
		ImperialTon,
		USTon,
		Tonne,
		Pounds,
		Ounce,
		Stone ,
		MilliGram,
		MicroGram;
		
	      /**
	       * Same ordinal rule as the other enums: Unkown is 0 and MicroGram is 13, so the
	       * numbering depends on declaration order.
	       */
	      public int getValue() {
	          return this.ordinal();
	      }

	      /**
	       * Index 0 yields Unkown, so a stored zero round-trips to the unit that converts nothing;
	       * out-of-range values throw ArrayIndexOutOfBoundsException.
	       */
	      public static Mass forValue(int value) {
	          return values()[value];        
	      }
	 }

	/**
	 * Selects the private converter for frVol and returns whatever it computes; no arithmetic
	 * happens here. Each of the 19 Volume constants has a case, so with a non-null source the
	 * default branch is not reached. If frVol is null, the switch throws NullPointerException; if
	 * only toVol is null, the private converter's own switch throws it. Example:
	 * ConvertUnit(USLiquidGallon, USFluidOunce, 3) reaches ConvertUSLiquidGallon and returns 3 *
	 * 128 = 384.
	 */
	public final double ConvertUnit(Volume frVol, Volume toVol , double Amt) {
		

		// Every branch of the switch below assigns this, including default, so the zero is never
		// returned as a result.
		double newAmount = 0 ;
		switch(frVol)
		{
			case USLiquidGallon:
			    newAmount = ConvertUSLiquidGallon(toVol, Amt);
			        break;
			case USLiquidQuart:
				newAmount = ConvertUSLiquidQuart(toVol, Amt);
			        
			        break;
			case USLiquidPint:
				newAmount = ConvertUSLiquidPint(toVol, Amt);
			        
			        break;
			case USLegalCup:
				newAmount = ConvertUSLegalCup(toVol, Amt);
			        
			        break;
			case USFluidOunce:
				newAmount = ConvertUSFluidOunce(toVol, Amt);
			        
			        break;
			case UStableSpoon:
				newAmount = ConvertUStableSpoon(toVol, Amt);
			        
			        break;
			case USTeaSpoon:
				newAmount = ConvertUSTeaSpoon(toVol, Amt);
			        
			        break;
		    case Cubicmetre:
		    	newAmount = ConvertCubicmetre(toVol, Amt);
			        
			        break;
		    case Litre:
		    	newAmount = ConvertLitre(toVol, Amt);
			        
	
			        break;
		    case MilliLitre:
		    	newAmount = ConvertMilliLitre(toVol, Amt);
			        
	
			        break;
		    case ImperialGallon:
		    	newAmount = ConvertImperialGallon(toVol, Amt);
			        
			        break;
		    case ImperialQuart:
		    	newAmount = ConvertImperialQuart(toVol, Amt);
			        
			        break;
		    case ImperialPint:
		    	newAmount = ConvertImperialPint(toVol, Amt);
			        
			        break;
		    case ImperialCup:
		    	newAmount = ConvertImperialCup(toVol, Amt);
			        
			        break;
		    case ImperialFluidOunce:
		    	newAmount = ConvertImperialFluidOunce(toVol, Amt);
			        
			        break;
		    case ImperialTableSpoon:
		    	newAmount = ConvertImperialTableSpoon(toVol, Amt);
			        
			        break;
		    case ImperialTeaSpoon:
		    	newAmount = ConvertImperialTeaSpoon(toVol, Amt);
			        
			        break;
		    case CubicFoot:
		    	newAmount = ConvertCubicFoot(toVol, Amt);
			        
			        break;
		    case CubicInch:
		    	 newAmount = ConvertCubicInch(toVol, Amt);
			        
		        break;
			// Returning the amount untouched means an unmatched source unit behaves like a
			// same-unit conversion instead of an error.
			default:
				newAmount = Amt;
	      }

		
		return newAmount;
		

	}
	

	/**
	 * Mass dispatcher with the same shape as the volume one. Thirteen of the fourteen Mass
	 * constants have a case here; Unkown does not, and reaches default. Example:
	 * ConvertUnit(Stone, Pounds, 2) calls ConvertStone and returns 2 * 14 = 28.
	 */
	public final double ConvertUnit(Mass frMass, Mass toMass , double Amt) {
		

		double newAmount = 0 ;
		switch(frMass)
		{
			case  Bale:  
			    newAmount = ConvertBale(toMass, Amt);
			        break;
			case Quintal: 
				newAmount = ConvertQuintal(toMass, Amt);
			        
			        break;
			case TroyOunce  :
				newAmount = ConvertTroyOunce(toMass, Amt);
			        
			        break;
			case Grams:
				newAmount = ConvertGrams(toMass, Amt);
			        
			        break;
			case KiloGrams:
				newAmount = ConvertKiloGrams(toMass, Amt);
			        
			        break;
			case ImperialTon:
				newAmount = ConvertImperialTon(toMass, Amt);
			        
			        break;
			case USTon:
				newAmount = ConvertUSTon(toMass, Amt);
			        
			        break;
		    case Tonne:
		    	newAmount = ConvertTonne(toMass, Amt);
			        
			        break;
		    case Pounds:
		    	newAmount = ConvertPounds(toMass, Amt);
			        
	
			        break;
		    case Ounce:
		    	newAmount = ConvertOunce(toMass, Amt);
			        
	
			        break;
		    case MicroGram:
		    	newAmount = ConvertMicroGram(toMass, Amt);
			        
			        break;
		    case MilliGram:
		    	newAmount = ConvertMilliGram(toMass, Amt);
			        
			        break;
		    case Stone:
		    	newAmount = ConvertStone(toMass, Amt);
			        
			        break;
		    
			// Reached only for Unkown with a non-null source, so an amount in Unkown comes back
			// unchanged whatever the target.
			default:
				newAmount = Amt;
	      }

		
		return newAmount;
		

	}
	/**
	 * Length units, converted by the dispatcher below through one private method per constant; the
	 * same ordinal numbering rule as the other enums applies, so Meters is 0 and NauticalMile is
	 * 10.
	 */
	public enum Length 
	{ 
		Meters,
		Centimeters,
		Foot,
		Inches,
		Kilometer, 
		Millimetre,
		Micrometer,
		Nanometer, 
		Mile ,
		Yard,
		NauticalMile;   
		
	      public int getValue() {
	          return this.ordinal();
	      }

	      /**
	       * Valid inputs are 0 through 10; anything else throws ArrayIndexOutOfBoundsException.
	       */
	      public static Length forValue(int value) {
	    	  
	          return values()[value];        
	      }
	 }
	
	/**
	 * Every one of the 11 Length constants has a case, although the cases are not in declaration
	 * order, so the default branch only matters if a constant is added without a case. Example:
	 * ConvertUnit(Kilometer, Mile, 10) calls ConvertKilometer and returns 10 * 0.621371 = 6.21371.
	 */
	public final double ConvertUnit(Length frLen, Length toLen , double Amt) {
		

		double newAmount = 0 ;
		switch(frLen)
		{
			case   Meters:  
			    newAmount = ConvertMeters(toLen, Amt);
			        break;
			case Centimeters:
				newAmount = ConvertCentimeters(toLen, Amt);
			        
			        break;
			case Foot:
				newAmount = ConvertFoot(toLen, Amt);
			        
			        break;
			case Inches :
				newAmount = ConvertInches(toLen, Amt);
			        
			        break;
			case Kilometer :
				newAmount = ConvertKilometer(toLen, Amt);
			        
			        break;
			case Micrometer:
				newAmount = ConvertMicrometer(toLen, Amt);
			        
			        break;
			case Mile:
				newAmount = ConvertMile(toLen, Amt);
			        
			        break;
		    case Millimetre:
		    	newAmount = ConvertMillimetre(toLen, Amt);
			        
			        break;
		    case Nanometer:
		    	newAmount = ConvertNanometer(toLen, Amt);
			        
	
			        break;
		    case NauticalMile:
		    	newAmount = ConvertNauticalMile(toLen, Amt);
			        
	
			        break;
		    case Yard:
		    	newAmount = ConvertYard(toLen, Amt);
			        
			        break;
			// A new Length constant added without a case here would have its amounts returned
			// unchanged, with no error raised.
			default:
				newAmount = Amt;
	      }

		
		return newAmount;
		

	}

		
	

	/**
	 * Five energy units; OneMillionBTU is 0 and Kilowatthour is 4 under the ordinal mapping.
	 */
	public enum Energy 
	{ 
		OneMillionBTU,
		Erg,
		Joule,
		Kilocalorie,
		Kilowatthour;
		
	      public int getValue() {
	          return this.ordinal();
	      }

	      /**
	       * Accepts 0 through 4; other values throw ArrayIndexOutOfBoundsException.
	       */
	      public static Energy forValue(int value) {
	    	  
	          return values()[value];        
	      }
	 }
	/**
	 * Each of the five Energy constants has a case. Example: ConvertUnit(Kilowatthour, Joule, 2)
	 * calls ConvertKilowatthour and returns 2 * 3600000 = 7200000.
	 */
	public final double ConvertUnit(Energy frEnergy, Energy toEnergy, double Amt) {
		

		double newAmount = 0 ;
		switch(frEnergy)
		{
			case   OneMillionBTU:  
			    newAmount = ConvertOneMillionBTU(toEnergy, Amt);
			        break;
			case Erg:
				newAmount = ConvertErg(toEnergy, Amt);
			        
		        break;
			case Joule:
				newAmount = ConvertJoule(toEnergy, Amt);
		        
		        break;
			case Kilocalorie:
				newAmount =ConvertKilocalorie(toEnergy, Amt);
		        
		        break;
			case Kilowatthour:
				newAmount = ConvertKilowatthour(toEnergy, Amt);
		        
		        break;
		    default:
		    	newAmount = Amt;
	      }

		
		return newAmount;
		

	}
	
	/**
	 * Eight area units; SquareKilometre is 0 and Acre is 7 under the ordinal mapping.
	 */
	public enum Area 
	{ 
		SquareKilometre,
		SquareMetre,
		SquareMile,
		SquareYard,
		SquareFoot,
		SquareInch,
		Hectare,
		Acre ;
	    
	      public int getValue() {
	          return this.ordinal();
	      }

	      /**
	       * Accepts 0 through 7; other values throw ArrayIndexOutOfBoundsException.
	       */
	      public static Area forValue(int value) {
	    	  
	          return values()[value];        
	      }
	 }
	/**
	 * Each of the eight Area constants has a case. Example: ConvertUnit(SquareMile, Acre, 2) calls
	 * ConvertSquareMile and returns 2 * 640 = 1280.
	 */
	public final double ConvertUnit( Area frArea, Area toArea , double Amt) {
		

		double newAmount = 0 ;
		switch(frArea)
		{
			case        SquareKilometre:  
			    newAmount = ConvertSquareKilometre(toArea, Amt);
			        break;
			case        SquareMetre:
				newAmount = ConvertSquareMetre(toArea, Amt);
			        
		        break;
			case        SquareMile:
				newAmount = ConvertSquareMile(toArea, Amt);
		        
		        break;
			case        SquareYard:
				newAmount =ConvertSquareYard(toArea, Amt);
		        
		        break;
			case        SquareFoot:
				newAmount = ConvertSquareFoot(toArea, Amt);
		        
		        break;
			case        SquareInch:
				newAmount = ConvertSquareInch(toArea, Amt);
		        
		        break;
			case        Hectare:
				newAmount = ConvertHectare(toArea, Amt);
		        
		        break;
			case        Acre:
				newAmount = ConvertAcre(toArea, Amt);
		        
		        break;
		    default:
		    	newAmount = Amt;
	      }

		
		return newAmount;
		

	}
	
	/**
	 * Five pressure units; Atmosphere is 0 and Torr is 4 under the ordinal mapping.
	 */
	public enum Pressure
	{ 
		Atmosphere,
		Bar,
		Pascal,
		PoundForcePerSquareInch,
		Torr ;
	    
	      public int getValue() {
	          return this.ordinal();
	      }

	      /**
	       * Accepts 0 through 4; other values throw ArrayIndexOutOfBoundsException.
	       */
	      public static Pressure forValue(int value) {
	    	  
	          return values()[value];        
	      }
	 }
	/**
	 * Each of the five Pressure constants has a case. Example: ConvertUnit(Atmosphere, Torr, 2)
	 * calls ConvertAtmosphere and returns 2 * 760 = 1520.
	 */
	public final double ConvertUnit( Pressure frPressure, Pressure toPressure , double Amt) {
		

		double newAmount = 0 ;
		switch(frPressure)
		{
			case        Atmosphere:  
			    newAmount = ConvertAtmosphere(toPressure, Amt);
			        break;
			case        Bar:
				newAmount = ConvertBar(toPressure, Amt);
			        
		        break;
			case        Pascal:
				newAmount =ConvertPascal(toPressure, Amt);
		        
		        break;
			case        PoundForcePerSquareInch:
				newAmount = ConvertPoundForcePerSquareInch(toPressure, Amt);
		        
		        break;
			case        Torr:
				newAmount = ConvertTorr(toPressure, Amt);
		        
		        break;
		    default:
		    	newAmount = Amt;
	      }

		
		return newAmount;
		

	}

	/**
	 * Returns the amount times the factor for the target. Each other volume unit has a case, so
	 * only a CubicInch target reaches default, and that yields the amount unchanged. For example,
	 * CubicInch to CubicInch with 5 returns 5. The same pattern, with the source unit as the only
	 * default target, holds for every private converter below.
	 */
	private double ConvertCubicInch(Volume toVol, double Amt) {
		switch(toVol)
		{
			case USLiquidGallon:
			    // Example: 10 cubic inches to US gallons gives 10 * 0.004329 = 0.04329.
			    return Amt * 0.004329;
			    
			case USLiquidQuart:
			    return Amt * 0.017316;
					        
			case USLiquidPint:
			    return Amt * 0.034632;
			case USLegalCup:
			    return Amt * 0.0682794;
			case USFluidOunce:
			    return Amt * 0.554113;
			case UStableSpoon:
			    return Amt * 1.10823;
			case USTeaSpoon:
			    return Amt * 3.32468;
			case Cubicmetre:
				// Small factors such as this lose digits to rounding compared with the litre and
				// millilitre factors. For example, 10 cubic inches gives 0.00016387 cubic metres
				// here, but 163.871 millilitres through the millilitre case.
				return Amt * 0.000016387;
			case Litre:
				return Amt * 0.0163871;
			case MilliLitre:
				return Amt * 16.3871;
			case ImperialGallon:
				return Amt * 0.00360465;
		    case ImperialQuart:
		       return Amt * 0.0144186;
		    case ImperialPint:
		       return Amt * 0.0288372;
		    case ImperialCup:
		       return Amt * 0.0576744;
		    case ImperialFluidOunce:
		       return Amt * 0.576744;
		    case ImperialTableSpoon:
		       return Amt * 0.92279;
		    case ImperialTeaSpoon:
		       return Amt * 2.76837;
		    case CubicFoot:
		       return Amt * 0.000578704;
		       
		    // Only a CubicInch target reaches this branch, so the amount is returned as is.
		    default: return Amt;
			 }

			        
		
	}

	/**
	 * Converts cubic feet by one multiplication per target. Example: 2 cubic feet to litres gives
	 * 2 * 28.3168 = 56.6336.
	 */
	private double ConvertCubicFoot(Volume toVol, double Amt) {
		switch(toVol)
		{
			case USLiquidGallon:
			    return Amt * 7.48052;
			case USLiquidQuart:
			    return Amt * 29.9221;
			case USLiquidPint:
			    return Amt * 59.8442;
			case USLegalCup:
			    return Amt * 117.987;
			case USFluidOunce:
			    return Amt * 957.506;
			case UStableSpoon:
			    return Amt * 1915.01;
			case USTeaSpoon:
			    return Amt * 5745.04;
			case Cubicmetre:
				return Amt * 0.0283168;
			case Litre:
				return Amt * 28.3168;
			case MilliLitre:
				return Amt * 28316.8;
			case ImperialGallon:
				return Amt * 6.22884;
		    case ImperialQuart:
		       return Amt * 24.9153;
		    case ImperialPint:
		       return Amt * 49.8307;
		    case ImperialCup:
		       return Amt * 99.6614;
		    case ImperialFluidOunce:
		       return Amt * 996.614;
		    case ImperialTableSpoon:
		       return Amt * 1594.58;
		    case ImperialTeaSpoon:
		       return Amt * 4783.74;
		    case CubicInch:
		       // 1728 is 12 * 12 * 12, the cube of twelve inches per foot, so this factor is
		       // exact. For example, 2 cubic feet gives 3456 cubic inches.
		       return Amt * 1728.0;
		       
		    default: return Amt;
			 }

			        
		
	}

	/**
	 * Imperial teaspoon source; every target except ImperialTeaSpoon has its own factor.
	 */
	private double ConvertImperialTeaSpoon(Volume toVol, double Amt) {
		switch(toVol)
		{
			case USLiquidGallon:
			    return Amt * 0.00156374;
			case USLiquidQuart:
			    return Amt * 0.00625495;
			case USLiquidPint:
			    return Amt * 0.0125099;
			case USLegalCup:
			    return Amt * 0.0246641;
			case USFluidOunce:
			    return Amt * 0.200158;
			case UStableSpoon:
			    return Amt * 0.400317;
			case USTeaSpoon:
			    return Amt * 1.20095;
			case Cubicmetre:
				return Amt * 0.0000059194;
			case Litre:
				return Amt * 0.00591939;
			case MilliLitre:
				return Amt * 5.91939;
			case ImperialGallon:
				return Amt * 0.00130208;
		    case ImperialQuart:
		       return Amt * 0.00520834;
		    case ImperialPint:
		       return Amt * 0.0104167;
		    case ImperialCup:
		       return Amt * 0.0208333;
		    case ImperialFluidOunce:
		       return Amt * 0.208333;
		    case ImperialTableSpoon:
		       // This factor is a six-digit rounding of one third, so 6 teaspoons gives 1.999998
		       // tablespoons rather than exactly 2.
		       return Amt * 0.333333;
		    case CubicFoot:
		       return Amt * 0.000209041;
		    case CubicInch:
		       return Amt * 0.361223;
		       
		    default: return Amt;
			 }

			        
		
	}

	/**
	 * Imperial tablespoon source. The imperial-to-imperial factors here are exact powers of two or
	 * small integers, while the cross-system factors are rounded.
	 */
	private double ConvertImperialTableSpoon(Volume toVol, double Amt) {
		switch(toVol)
		{
			case USLiquidGallon:
			    return Amt * 0.00469121;
			case USLiquidQuart:
			    return Amt * 0.0187649;
			case USLiquidPint:
			    return Amt * 0.0375297;
			case USLegalCup:
			    return Amt * 0.0739924;
			case USFluidOunce:
			    return Amt * 0.600475;
			case UStableSpoon:
			    return Amt * 1.20095;
			case USTeaSpoon:
			    return Amt * 3.60285;
			case Cubicmetre:
				return Amt * 0.000017758;
			case Litre:
				return Amt * 0.0177582;
			case MilliLitre:
				return Amt * 17.7582;
			case ImperialGallon:
				return Amt * 0.00390625;
		    case ImperialQuart:
		       // 0.015625 is 1/64 and is exact in binary floating point, so 64 tablespoons gives
		       // exactly 1 quart.
		       return Amt *0.015625;
		    case ImperialPint:
		       return Amt * 0.03125;
		    case ImperialCup:
		       return Amt * 0.0625;
		    case ImperialFluidOunce:
		       return Amt * 0.625;
		    case ImperialTeaSpoon:
		       // Example: 2 tablespoons gives 6 teaspoons.
		       return Amt * 3.0;
		    case CubicFoot:
		       return Amt * 0.000627124;
		    case CubicInch:
		       return Amt * 1.08367;
		       
		    default: return Amt;
			 }

			        
		
	}

	/**
	 * Imperial fluid ounce source; the imperial targets use fractions of the 160 ounces in a
	 * gallon, so 0.00625 is 1/160.
	 */
	private double ConvertImperialFluidOunce(Volume toVol, double Amt) {
		switch(toVol)
		{
			case USLiquidGallon:
			    return Amt * 0.00750594;
			case USLiquidQuart:
			    return Amt * 0.0300237;
			case USLiquidPint:
			    return Amt * 0.0600475;
			case USLegalCup:
			    return Amt * 0.118388;
			case USFluidOunce:
			    return Amt * 0.96076;
			case UStableSpoon:
			    return Amt * 1.92152;
			case USTeaSpoon:
			    return Amt * 5.76456;
			case Cubicmetre:
				return Amt * 0.000028413;
			case Litre:
				return Amt * 0.0284131;
			case MilliLitre:
				return Amt * 28.4131;
			case ImperialGallon:
				return Amt * 0.00625;
		    case ImperialQuart:
		       return Amt * 0.025;
		    case ImperialPint:
		       return Amt * 0.05;
		    case ImperialCup:
		       return Amt * 0.1;
		    case ImperialTableSpoon:
		       // Example: 5 fluid ounces to tablespoons gives 5 * 1.6, which rounds to 8.
		       return Amt * 1.6;
		    case ImperialTeaSpoon:
		       return Amt * 4.8;
		    case CubicFoot:
		       return Amt * 0.0010034;
		    case CubicInch:
		       return Amt * 1.73387;
		       
		    default: return Amt;
			 }

			        
		
	}

	/**
	 * Imperial cup source. The integer factors below are int literals; multiplying them by a
	 * double amount promotes to double, so the result keeps its fraction.
	 */
	private double ConvertImperialCup(Volume toVol, double Amt) {
		switch(toVol)
		{
			case USLiquidGallon:
			    return Amt * 0.0750594;
			case USLiquidQuart:
			    return  Amt * 0.300237;
			case USLiquidPint:
			    return Amt * 0.600475;
			case USLegalCup:
			    return Amt * 1.18388;
			case USFluidOunce:
			    return Amt * 9.6076;
			case UStableSpoon:
			    return Amt * 19.2152;
			case USTeaSpoon:
			    return Amt * 57.6456;
			case Cubicmetre:
				return Amt * 0.000284131;
			case Litre:
				return  Amt * 0.284131;
			case MilliLitre:
				return  Amt * 284.131;
			case ImperialGallon:
				return  Amt * 0.0625;
		    case ImperialQuart:
		       return  Amt * 0.25;
		    case ImperialPint:
		       return  Amt * 0.5;
		    case ImperialFluidOunce:
		       // Example: 3 cups gives 30 imperial fluid ounces.
		       return  Amt * 10;
		    case ImperialTableSpoon:
		       return  Amt * 16;
		    case ImperialTeaSpoon:
		       return  Amt * 48;
		    case CubicFoot:
		       return Amt * 0.010034;
		    case CubicInch:
		       return  Amt * 17.3387;
		       
		    default: return Amt ;
			 }

			        
		
	}

	/**
	 * Imperial pint source; each imperial target factor is exact, such as 0.125 being 1/8 of a
	 * gallon.
	 */
	private double ConvertImperialPint(Volume toVol, double Amt) {
		switch(toVol)
		{
			case USLiquidGallon:
			    return Amt * 0.150119;
			case USLiquidQuart:
			    return Amt * 0.600475;
			case USLiquidPint:
			    return Amt * 1.20095;
			case USLegalCup:
			    return Amt * 2.36776;
			case USFluidOunce:
			    return Amt * 19.2152;
			case UStableSpoon:
			    return Amt * 38.4304;
			case USTeaSpoon:
			    return Amt * 115.291;
			case Cubicmetre:
				return Amt * 0.000568261;
			case Litre:
				return  Amt * 0.568261;
			case MilliLitre:
				return  Amt * 568.261;
			case ImperialGallon:
				return Amt * 0.125;
		    case ImperialQuart:
		       return Amt * 0.5;
		    case ImperialCup:
		       return  Amt * 2.0;
		    case ImperialFluidOunce:
		       // Example: 3 pints gives 60 imperial fluid ounces.
		       return  Amt * 20.0;
		    case ImperialTableSpoon:
		       return  Amt * 32.0;
		    case ImperialTeaSpoon:
		       return  Amt * 96.0;
		    case CubicFoot:
		       return Amt * 0.020068;
		    case CubicInch:
		       return  Amt * 34.6774;
		       
		    default: return Amt ;
			 }

			        
		
	}

	/**
	 * Imperial quart source; the integer imperial factors return exact multiples, such as 2 quarts
	 * giving 8 cups.
	 */
	private double ConvertImperialQuart(Volume toVol, double Amt) {
		switch(toVol)
		{
			case USLiquidGallon:
			    return Amt * 0.300237;
			case USLiquidQuart:
			    return Amt * 1.20095;
			case USLiquidPint:
			    return Amt * 2.4019;
			case USLegalCup:
			    return Amt * 4.73551;
			case USFluidOunce:
			    return Amt * 38.4304;
			case UStableSpoon:
			    return Amt * 76.8608;
			case USTeaSpoon:
			    return Amt * 230.582;
			case Cubicmetre:
				return Amt * 0.00113652;
			case Litre:
				return  Amt * 1.13652;
			case MilliLitre:
				return  Amt * 1136.52;
			case ImperialGallon:
				return Amt * 0.25;
		    case ImperialPint:
		       return Amt * 2;
		    case ImperialCup:
		       return  Amt * 4;
		    case ImperialFluidOunce:
		       return  Amt * 40;
		    case ImperialTableSpoon:
		       return  Amt * 64;
		    case ImperialTeaSpoon:
		       return  Amt * 192;
		    case CubicFoot:
		       return Amt * 0.0401359;
		    case CubicInch:
		       return  Amt * 69.3549;
		       
		    default: return Amt;
			 }

			        
		
	}

	/**
	 * Imperial gallon source; the integer imperial factors chain consistently. 160 fluid ounces
	 * times 1.6 tablespoons per ounce gives the 256 used for tablespoons, and 256 times 3 gives
	 * the 768 used for teaspoons.
	 */
	private double ConvertImperialGallon(Volume toVol, double Amt) {
		switch(toVol)
		{
			case USLiquidGallon:
			    return Amt * 1.20095;
			case USLiquidQuart:
			    return Amt * 4.8038;
			case USLiquidPint:
			    return Amt * 9.6076;
			case USLegalCup:
			    return Amt * 18.942;
			case USFluidOunce:
			    return Amt * 153.722;
			case UStableSpoon:
			    return Amt * 307.443;
			case USTeaSpoon:
			    return Amt * 922.33;
			case Cubicmetre:
				return Amt * 0.00454609;
			case Litre:
				return  Amt * 4.54609;
			case MilliLitre:
				return  Amt * 4546.09;
		    case ImperialQuart:
		       return Amt * 4;
		    case ImperialPint:
		       // Example: 2 imperial gallons gives 16 pints.
		       return Amt * 8;
		    case ImperialCup:
		       return  Amt * 16;
		    case ImperialFluidOunce:
		       return  Amt * 160;
		    case ImperialTableSpoon:
		       return  Amt * 256;
		    case ImperialTeaSpoon:
		       return  Amt * 768;
		    case CubicFoot:
		       return Amt * 0.160544;
		    case CubicInch:
		       return  Amt * 277.419;
		       
		    default: return Amt;
			 }

			        
		
	}

	/**
	 * Millilitre source. The parameter is named amt here, unlike Amt in several siblings; it plays
	 * the same role.
	 */
	private double ConvertMilliLitre(Volume toVol, double amt) {
		switch(toVol)
		{
			case   USLiquidGallon:
			    return    amt * 0.000264172;
			case   USLiquidQuart:
			    return    amt * 0.00105669;
			case   USLiquidPint:
			    return    amt * 0.00211338;
			case   USLegalCup:
			    return    amt * 0.00416667;
			case   USFluidOunce:
			    return    amt * 0.033814;
			case   UStableSpoon:
			    return    amt * 0.067628;
			case   USTeaSpoon:
			    return    amt * 0.202884;
			case   Cubicmetre:
				// 0.000001 is one millionth, so 2,500,000 millilitres gives 2.5 cubic metres.
				return    amt * 0.000001;
			case   Litre:
				// Example: 250 millilitres gives 0.25 litres.
				return   amt * 0.001;
			case   ImperialGallon:
				return   amt * 0.000219969;
		    case   ImperialQuart:
		       return    amt * 0.000879877;
		    case   ImperialPint:
		       return    amt * 0.00175975;
		    case   ImperialCup:
		       return   amt * 0.00351951;
		    case   ImperialFluidOunce:
		       return   amt * 0.0351951;
		    case   ImperialTableSpoon:
		       return   amt * 0.0563121;
		    case   ImperialTeaSpoon:
		       return   amt * 0.168936;
		    case   CubicFoot:
		    	return  amt * 0.000035315;
		    case   CubicInch:
		       return   amt * 0.0610237;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Litre source; the metric factors are powers of ten and the rest are rounded to six
	 * significant digits.
	 */
	private double ConvertLitre(Volume toVol, double Amt) {
		switch(toVol)
		{
			case   USLiquidGallon:
			    return    Amt * 0.264172;
			case   USLiquidQuart:
			    return    Amt * 1.05669;
			case   USLiquidPint:
			    return    Amt * 2.11338;
			case   USLegalCup:
			    return    Amt * 4.16667;
			case   USFluidOunce:
			    return    Amt * 33.814;
			case   UStableSpoon:
			    return    Amt * 67.628;
			case   USTeaSpoon:
			    return    Amt * 202.884;
			case   Cubicmetre:
				return    Amt * 0.001;
			case   MilliLitre:
				// Example: 5 litres gives 5000 millilitres.
				return   Amt * 1000;
			case   ImperialGallon:
				return   Amt * 0.219969;
		    case   ImperialQuart:
		       return    Amt * 0.879877;
		    case   ImperialPint:
		       return Amt * 1.75975;
		    case   ImperialCup:
		       return   Amt * 3.51951;
		    case   ImperialFluidOunce:
		       return   Amt * 35.1951;
		    case   ImperialTableSpoon:
		       return   Amt * 56.3121;
		    case   ImperialTeaSpoon:
		       return   Amt * 168.936;
		    case   CubicFoot:
		    	return  Amt * 0.0353147;
		    case   CubicInch:
		       return   Amt * 61.0237;
		       
		    default: return  Amt ;
			 }

			        
		
	}

	/**
	 * Cubic metre source. The US and imperial factors are the litre factors scaled by 1000, for
	 * example 264.172 against 0.264172 US gallons.
	 */
	private double ConvertCubicmetre(Volume toVol, double Amt) {
		switch(toVol)
		{
			case   USLiquidGallon:
			    return   Amt * 264.172;
			case   USLiquidQuart:
			    return   Amt * 1056.69;
			case   USLiquidPint:
			    return   Amt * 2113.38;
			case   USLegalCup:
			    return   Amt * 4166.67;
			case   USFluidOunce:
			    return   Amt * 33814;
			case   UStableSpoon:
			    return   Amt * 67628;
			case   USTeaSpoon:
			    return   Amt * 202884;
			case   Litre:
				// Example: 2 cubic metres gives 2000 litres.
				return   Amt * 1000;
			case    MilliLitre:
				// An int literal that fits within int range; multiplying it by a double amount
				// promotes to double, so large amounts do not overflow as int.
				return   Amt * 1000000;
			case   ImperialGallon:
				return   Amt * 219.969;
		    case   ImperialQuart:
		       return   Amt * 879.877;
		    case   ImperialPint:
		       return  Amt * 1759.75;
		    case   ImperialCup:
		       return   Amt * 3519.51;
		    case   ImperialFluidOunce:
		       return   Amt * 35195.1;
		    case   ImperialTableSpoon:
		       return   Amt * 56312.1;
		    case   ImperialTeaSpoon:
		       return   Amt * 168936;
		    case   CubicFoot:
		    	return  Amt * 35.3147;
		    case   CubicInch:
		       return   Amt * 61023.7;
		       
		    default: return  Amt ;
			 }

			        
		
	}

	/**
	 * US teaspoon source. The case list starts with USLiquidGallon and omits only USTeaSpoon
	 * itself.
	 */
	private double ConvertUSTeaSpoon(Volume toVol, double Amt) {
		switch(toVol)
		{
		case   USLiquidGallon:
		    return    Amt * 0.00130208;
		case   USLiquidQuart:
		    return    Amt * 0.00520833;
		case   USLiquidPint:
		    return    Amt * 0.0104167;
		case   USLegalCup:
		    return    Amt * 0.0205372;
		case   USFluidOunce:
		    return    Amt * 0.166667;
		case   UStableSpoon:
		    // This factor is a six-digit rounding of one third, so 3 teaspoons gives 0.999999
		    // tablespoons.
		    return    Amt * 0.333333;
		case   Cubicmetre:
			return    Amt * 0.0000049289;
		case   Litre:
			return   Amt * 0.00492892;
		case    MilliLitre:
			return   Amt * 4.92892;
		case   ImperialGallon:
			return   Amt * 0.00108421;
	    case   ImperialQuart:
	       return    Amt * 0.00433684;
	    case   ImperialPint:
	       return   Amt * 0.00867369;
	    case   ImperialCup:
	       return   Amt * 0.0173474;
	    case   ImperialFluidOunce:
	       return    Amt * 0.173474;
	    case   ImperialTableSpoon:
	       return   Amt * 0.277558;
	    case   ImperialTeaSpoon:
	       return   Amt * 0.832674;
	    case   CubicFoot:
	    	return  Amt * 0.000174063;
	    case   CubicInch:
	       return   Amt * 0.300781;
	       
	    default: return  Amt ;
		 }

			        
		
	}

	/**
	 * US tablespoon source; the US targets use exact binary fractions, such as 0.00390625 being
	 * 1/256.
	 */
	private double ConvertUStableSpoon(Volume toVol, double amt) {
		switch(toVol)
		{
			case   USLiquidGallon:
			    return    amt * 0.00390625;
			case   USLiquidQuart:
			    return    amt * 0.015625;
			case   USLiquidPint:
			    return    amt * 0.03125;
			case   USLegalCup:
			    return    amt * 0.0616115;
			case   USFluidOunce:
			    return    amt * 0.5;
			case   USTeaSpoon:
			    // Example: 4 tablespoons gives 12 teaspoons.
			    return    amt * 3;
			case   Cubicmetre:
				return    amt * 0.000014787;
			case   Litre:
				return   amt * 0.0147868;
			case    MilliLitre:
				return   amt * 14.7868;
			case   ImperialGallon:
				return   amt * 0.00325263;
		    case   ImperialQuart:
		       return    amt * 0.0130105;
		    case   ImperialPint:
		       return   amt * 0.0260211;
		    case   ImperialCup:
		       return   amt * 0.0520421;
		    case   ImperialFluidOunce:
		       return    amt * 0.520421;
		    case   ImperialTableSpoon:
		       return   amt * 0.832674;
		    case   ImperialTeaSpoon:
		       return   amt * 2.49802;
		    case   CubicFoot:
		    	return  amt * 0.00052219;
		    case   CubicInch:
		       // Exactly 231 / 256, the cubic inches in a US gallon divided by its 256
		       // tablespoons, written in full rather than rounded.
		       return   amt * 0.90234375;
		    default: return  amt ;
			 }

			        
		
	}
	

	/**
	 * US fluid ounce source; 0.0078125 is 1/128, so 64 fluid ounces gives exactly 0.5 gallons.
	 */
	private double ConvertUSFluidOunce(Volume toVol, double amt) {
		switch(toVol)
		{
			case   USLiquidGallon:
			    return    amt * 0.0078125;
			case   USLiquidQuart:
			    return    amt * 0.03125;
			case   USLiquidPint:
			    return    amt * 0.0625;
			case   USLegalCup:
			    return    amt * 0.123223;
			case   UStableSpoon:
			    // Example: 3 fluid ounces gives 6 tablespoons.
			    return    amt * 2;
			case   USTeaSpoon:
			    return    amt * 6;
			case   Cubicmetre:
				return    amt * 0.000029574;
			case   Litre:
				return   amt * 0.0295735;
			case    MilliLitre:
				return   amt * 29.5735;
			case   ImperialGallon:
				return   amt * 0.00650527;
		    case   ImperialQuart:
		       return    amt * 0.0260211;
		    case   ImperialPint:
		       return   amt * 0.0520421;
		    case   ImperialCup:
		       return   amt * 0.104084;
		    case   ImperialFluidOunce:
		       return    amt * 1.04084;
		    case   ImperialTableSpoon:
		       return   amt * 1.66535;
		    case   ImperialTeaSpoon:
		       return   amt * 4.99604;
		    case   CubicFoot:
		    	return  amt * 0.00104438;
		    case   CubicInch:
		       return   amt * 1.80469;
		       
		    default: return  amt ;
			 }

			        
		
	}
	

	/**
	 * US legal cup source. The metric factors treat one cup as 240 millilitres: 0.24 litres and
	 * 0.00024 cubic metres.
	 */
	private double ConvertUSLegalCup(Volume toVol, double amt) {
		switch(toVol)
		{
			case   USLiquidGallon:
			    return    amt * 0.0634013;
			case   USLiquidQuart:
			    return    amt * 0.253605;
			case   USLiquidPint:
			    return    amt * 0.50721;
			case   USFluidOunce:
			    return    amt * 8.11537;
			case   UStableSpoon:
			    return    amt * 16.2307;
			case   USTeaSpoon:
			    return    amt * 48.6922;
			case   Cubicmetre:
				return    amt * 0.00024;
			case   Litre:
				return   amt * 0.24;
			case    MilliLitre:
				// Example: 2 cups gives 480 millilitres.
				return   amt * 240;
			case   ImperialGallon:
				return   amt * 0.0527926;
		    case   ImperialQuart:
		       return    amt * 0.21117;
		    case   ImperialPint:
		       return   amt * 0.422341;
		    case   ImperialCup:
		       return   amt * 0.844682;
		    case   ImperialFluidOunce:
		       return    amt * 8.44682;
		    case   ImperialTableSpoon:
		       return   amt * 13.5149;
		    case   ImperialTeaSpoon:
		       return   amt * 40.5447;
		    case   CubicFoot:
		    	return  amt * 0.00847552;
		    case   CubicInch:
		       return   amt * 14.6457;
		       
		    default: return  amt ;
			 }

	
	}

	/**
	 * US liquid pint source; the US targets use integers or exact fractions of the gallon.
	 */
	private double ConvertUSLiquidPint(Volume toVol, double amt) {
		switch(toVol)
		{
			case   USLiquidGallon:
			    return    amt * 0.125;
			case   USLiquidQuart:
			    return    amt * 0.5;
			case   USLegalCup:
			    return    amt * 1.97157;
			case   USFluidOunce:
			    // Example: 2 pints gives 32 fluid ounces.
			    return    amt * 16;
			case   UStableSpoon:
			    return    amt * 32;
			case   USTeaSpoon:
			    return    amt * 96;
			case   Cubicmetre:
				return    amt * 0.000473176;
			case   Litre:
				return   amt * 0.473176;
			case    MilliLitre:
				return   amt * 473.176;
			case   ImperialGallon:
				return   amt * 0.104084;
		    case   ImperialQuart:
		       return    amt * 0.416337;
		    case   ImperialPint:
		       return   amt * 0.832674;
		    case   ImperialCup:
		       return   amt * 1.66535;
		    case   ImperialFluidOunce:
		       return    amt * 16.6535;
		    case   ImperialTableSpoon:
		       return   amt * 26.6456;
		    case   ImperialTeaSpoon:
		       return   amt * 79.9367;
		    case   CubicFoot:
		    	return  amt * 0.0167101;
		    case   CubicInch:
		       // 28.875 is 231 / 8, one eighth of the cubic inches in a US gallon.
		       return   amt * 28.875;
		       
		    default: return  amt ;
			 }

	
	}

	/**
	 * US liquid quart source; the US targets scale the pint factors by two.
	 */
	private double ConvertUSLiquidQuart(Volume toVol, double amt) {
		switch(toVol)
		{
			case   USLiquidGallon:
			    return    amt * 0.25;
			case   USLiquidPint:
			    // Example: 3 quarts gives 6 pints.
			    return    amt * 2;
			case   USLegalCup:
			    return    amt * 3.94314;
			case   USFluidOunce:
			    return    amt * 32;
			case   UStableSpoon:
			    return    amt * 64;
			case   USTeaSpoon:
			    return    amt * 192;
			case   Cubicmetre:
				return    amt * 0.000946353;
			case   Litre:
				return   amt * 0.946353;
			case    MilliLitre:
				return   amt * 946.353;
			case   ImperialGallon:
				return   amt * 0.208169;
		    case   ImperialQuart:
		       return    amt * 0.832674;
		    case   ImperialPint:
		       return   amt * 1.66535;
		    case   ImperialCup:
		       return   amt * 3.3307;
		    case   ImperialFluidOunce:
		       return    amt * 33.307;
		    case   ImperialTableSpoon:
		       return   amt * 53.2911;
		    case   ImperialTeaSpoon:
		       return   amt * 159.873;
		    case   CubicFoot:
		    	return  amt * 0.0334201;
		    case   CubicInch:
		       // 57.75 is 231 / 4, one quarter of the cubic inches in a US gallon.
		       return   amt * 57.75;
		       
		    default: return  amt ;
			 }

	
	}

	/**
	 * US liquid gallon source. There is no case for USLiquidGallon itself, so converting to it
	 * reaches default and returns the amount.
	 */
	private double ConvertUSLiquidGallon(Volume toVol, double amt) {
		switch(toVol)
		{
			case   USLiquidQuart:
			    return    amt * 4;
			case   USLiquidPint:
			    return    amt * 8;
			case   USLegalCup:
			    return    amt * 15.7725;
			case   USFluidOunce:
			    // Example: 3 gallons gives 384 fluid ounces.
			    return    amt * 128;
			case   UStableSpoon:
			    return    amt * 256;
			case   USTeaSpoon:
			    return    amt * 768;
			case   Cubicmetre:
				return    amt * 0.00378541;
			case   Litre:
				return   amt * 3.78541;
			case    MilliLitre:
				return   amt * 3785.41;
			case   ImperialGallon:
				return   amt * 0.832674;
		    case   ImperialQuart:
		       return    amt * 3.3307;
		    case   ImperialPint:
		       return   amt * 6.66139;
		    case   ImperialCup:
		       return   amt * 13.3228;
		    case   ImperialFluidOunce:
		       return    amt * 133.228;
		    case   ImperialTableSpoon:
		       return   amt * 213.165;
		    case   ImperialTeaSpoon:
		       return   amt * 639.494;
		    case   CubicFoot:
		    	return  amt * 0.133681;
		    case   CubicInch:
		       // 231 is the gallon's cubic-inch count; the pint and quart sources use 231/8 and
		       // 231/4.
		       return   amt * 231;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Stone source. The imperial factors follow from 14 pounds per stone: 224 is 14 * 16 ounces
	 * and 0.00625 is 14 / 2240 of an imperial ton.
	 */
	private double ConvertStone(Mass toMass, double amt) {
		switch(toMass)
		{
			case   Bale:
			    return    amt * 0.0291666666667;
			case   TroyOunce:
			    return    amt * 204.167;
			case   Quintal:
			    return    amt * 0.0635029;
			case   Grams:
			    return    amt * 6350.29;
			case   KiloGrams:
			    return    amt * 6.35029;
			case   ImperialTon:
			    return    amt * 0.00625;
			case   USTon:
				// 0.007 is 14 / 2000, so 10 stone gives 0.07 US tons.
				return    amt * 0.007;
			case   Tonne:
				return   amt * 0.00635029;
			case    Pounds:
				// Example: 2 stone gives 28 pounds.
				return   amt * 14;
			case   Ounce:
				return   amt * 224;
		    case   MicroGram:
		       // This literal exceeds int range, and an int literal that large does not compile,
		       // so it carries a decimal part to make it a double. Any factor above 2147483647
		       // needs the same treatment.
		       return    amt * 6350000000.0;
		    case   MilliGram:
		       return   amt * 6350000;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Milligram source; the factors are small decimal fractions, each carried as a double near the
	 * written value.
	 */
	private double ConvertMilliGram(Mass toMass, double amt) {
		switch(toMass)
		{
			case     Bale:
			    return  amt *0.00000000459296379552;
			case     TroyOunce:
			    return  amt *0.000032151;
			case     Quintal:
			    return  amt * 0.00000001;
			case     Grams:
			    // Example: 2500 milligrams gives 2.5 grams.
			    return  amt * 0.001;
			case     KiloGrams:
			    return  amt *0.000001;
			case     ImperialTon:
			    return  amt * 0.00000000098421;
			case     USTon:
				return    amt * 0.0000000011023;
			case     Tonne:
				return   amt * 0.000000001;
			case      Pounds:
				return   amt * 0.0000022046;
			case     Ounce:
				return   amt * 0.000035274;
		    case     MicroGram:
		       // Example: 3 milligrams gives 3000 micrograms.
		       return    amt * 1000;
		    case   Stone:
			 return   amt * 0.00000015747;   
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Microgram source; each factor is the matching milligram factor divided by a further 1000,
	 * such as 0.000001 grams against 0.001.
	 */
	private double ConvertMicroGram(Mass toMass, double amt) {
		switch(toMass)
		{
			case     Bale:
			    return  amt *0.00000000000459296379552;
			case     TroyOunce:
			    return  amt *0.000000032151;
			case     Quintal:
			    return  amt * 0.00000000001;
			case     Grams:
			    return  amt * 0.000001;
			case     KiloGrams:
			    return  amt *0.000000001;
			case     ImperialTon:
			    return  amt * 0.00000000000098421;
			case     USTon:
				return    amt * 0.0000000000011023;
			case     Tonne:
				return   amt * 0.000000000001;
			case      Pounds:
				return   amt * 0.0000000022046;
			case     Ounce:
				return   amt * 0.000000035274;
		    case     MilliGram:
		       // Example: 5000 micrograms gives 5 milligrams.
		       return    amt * 0.001;
		    case   Stone:
			 return   amt * 0.00000000015747;   
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Tonne source; the metric factors are powers of ten.
	 */
	private double ConvertTonne(Mass toMass, double amt) {
		switch(toMass)
		{
			case     Bale:
			    return  amt *4.5929637955182825;
			case     TroyOunce:
			    return  amt *32150.7;
			case     Quintal:
			    return  amt * 10;
			case     Grams:
			    return  amt * 1000000;
			case     KiloGrams:
			    // Example: 0.5 tonnes gives 500 kilograms.
			    return  amt *1000;
			case     ImperialTon:
			    return  amt * 0.984207;
			case     USTon:
				return    amt * 1.10231;
			case      Pounds:
				return   amt * 2204.62;
			case     Ounce:
				return   amt * 35274;
		    case     MicroGram:
		       // This factor exceeds int range, so the literal is written as a double.
		       return    amt * 1000000000000.0;
		    case     MilliGram:
		       return    amt * 1000000000.0;
		    case   Stone:
			 return   amt * 157.473;   
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Imperial ton source; the imperial factors follow from 2240 pounds per ton.
	 */
	private double ConvertImperialTon(Mass toMass, double amt) {
		switch(toMass)
		{
			case     Bale:
			    // The many digits are rounded to the nearest double when compiled, so the trailing
			    // digits have no effect on the result.
			    return  amt *4.66666666666666666666666666666667;
			case     TroyOunce:
			    return  amt *32666.7;
			case     Quintal:
			    return  amt * 10.1605;
			case     Grams:
			    return  amt * 1016000;
			case     KiloGrams:
			    return  amt *1016.05;
			case     USTon:
				// 1.12 is 2240 / 2000, so 5 imperial tons gives 5.6 US tons.
				return    amt * 1.12;
			case     Tonne:
				return   amt * 1.01605;
			case      Pounds:
				return   amt * 2240;
			case     Ounce:
				return   amt * 35840;
		    case     MicroGram:
		       return    amt * 1016000000000.0;
		    case     MilliGram:
		       return    amt * 1016000000;
		    case   Stone:
			 // Example: 2 imperial tons gives 320 stone, since 2240 / 14 is 160.
			 return   amt * 160;   
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Ounce source; 0.0625 is 1/16 and 0.00003125 is 1/32000, both exact in binary.
	 */
	private double ConvertOunce(Mass toMass, double amt) {
		switch(toMass)
		{
			case     Bale:
			    return  amt *0.0001302083333333333333333333333333;
			case     TroyOunce:
			    return  amt *0.911458;
			case     Quintal:
			    return  amt * 0.000283495;
			case     Grams:
			    return  amt * 28.3495;
			case     KiloGrams:
			    return  amt *0.0283495;
			case     ImperialTon:
			    return  amt *0.000027902;
			case     USTon:
				return    amt * 0.00003125;
			case     Tonne:
				return   amt * 0.00002835;
			case      Pounds:
				// Example: 32 ounces gives exactly 2 pounds.
				return   amt * 0.0625;
		    case     MicroGram:
		       return    amt * 28350000;
		    case     MilliGram:
		       return    amt * 28349.5;
		    case   Stone:
			 return   amt * 0.00446429;   
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Pounds source; 0.0005 is 1/2000 of a US ton.
	 */
	private double ConvertPounds(Mass toMass, double amt) {
		switch(toMass)
		{
			case     Bale:
			    return  amt *0.00208333333333333333333333333333333;
			case     TroyOunce:
			    return  amt *14.5833;
			case     Quintal:
			    return  amt * 0.00453592;
			case     Grams:
			    return  amt * 453.592;
			case     KiloGrams:
			    return  amt *0.453592;
			case     ImperialTon:
			    return  amt *0.000446429;
			case     USTon:
				return    amt * 0.0005;
			case     Tonne:
				return   amt * 0.000453592;
			case      Ounce:
				// Example: 3 pounds gives 48 ounces.
				return   amt * 16;
		    case     MicroGram:
		       return    amt * 453600000;
		    case     MilliGram:
		       return    amt * 453592;
		    case   Stone:
			 return   amt * 0.0714286;   
		       
		    default: return  amt ;
			 }

			        
		
	}

	

	/**
	 * US ton source; the imperial factors follow from 2000 pounds per ton.
	 */
	private double ConvertUSTon(Mass toMass, double amt) {
		switch(toMass)
		{
			case     Bale:
			    return  amt *4.16666666666666666666666666666667;
			case     TroyOunce:
			    return  amt *29166.7;
			case     Quintal:
			    return  amt * 9.07185;
			case     Grams:
			    return  amt * 907185;
			case     KiloGrams:
			    return  amt *907.185;
			case     ImperialTon:
			    return  amt *0.892857;
			case     Tonne:
				return   amt * 0.907185;
			case      Pounds:
				// Example: 3 US tons gives 6000 pounds.
				return   amt * 2000;
			case     Ounce:
				return   amt * 32000;
		    case     MicroGram:
		       // Above int range, so written as a double literal.
		       return    amt * 907200000000.0;
		    case     MilliGram:
		       return    amt * 907200000.0;
		    case   Stone:
			  return   amt * 142.857;  
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Kilogram source; the metric factors are powers of ten and the rest are rounded.
	 */
	private double ConvertKiloGrams(Mass toMass, double amt) {
		switch(toMass)
		{
			case     Bale:
			    return  amt *0.004592963795518283;
			case     TroyOunce:
			    return  amt *32.1507;
			case     Quintal:
			    return  amt * 0.01;
			case     Grams:
			    // Example: 2 kilograms gives 2000 grams.
			    return  amt * 1000;
			case     ImperialTon:
			    return  amt *0.000984207;
			case     USTon:
				return    amt * 0.00110231;
			case     Tonne:
				return   amt * 0.001;
			case      Pounds:
				return   amt * 2.20462;
			case     Ounce:
				return   amt * 35.27337;
		    case     MicroGram:
		       return    amt * 1000000000.0;
		    case     MilliGram:
		       return    amt * 1000000;
		    case   Stone:
			  return   amt * 0.157473;  
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Gram source; each metric factor is the kilogram factor scaled by 1000.
	 */
	private double ConvertGrams(Mass toMass, double amt) {
		switch(toMass)
		{
			case     Bale:
			    return  amt *0.00000459296379552;
			case     TroyOunce:
			    return  amt *0.0321507;
			case     Quintal:
			    return  amt * 0.00001;
			case     KiloGrams:
			    // Example: 250 grams gives 0.25 kilograms.
			    return  amt * 0.001;
			case     ImperialTon:
			    return  amt *0.00000098421;
			case     USTon:
				return    amt * 0.0000011023;
			case     Tonne:
				return   amt * 0.000001;
			case      Pounds:
				return   amt * 0.00220462;
			case     Ounce:
				return   amt * 0.035273;
		    case     MicroGram:
		       return    amt * 1000000.0;
		    case     MilliGram:
		       return    amt * 1000;
		    case   Stone:
			  return   amt * 0.000157473;  
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Quintal source; the metric factors treat one quintal as 100 kilograms.
	 */
	private double ConvertQuintal(Mass toMass, double amt) {
		switch(toMass)
		{
			case     Bale:
			    return  amt *0.459296379552;
			case     TroyOunce:
			    return  amt *3215.07;
			case     Grams:
			    return  amt * 100000;
			case     KiloGrams:
			    // Example: 3 quintals gives 300 kilograms.
			    return  amt * 100;
			case     ImperialTon:
			    return  amt *0.0984207;
			case     USTon:
				return    amt * 0.110231;
			case     Tonne:
				return   amt * 0.1;
			case      Pounds:
				return   amt * 220.462;
			case     Ounce:
				return   amt * 3527.4;
		    case     MicroGram:
		       // Above int range, so written as a double literal.
		       return    amt * 100000000000.0;
		    case     MilliGram:
		       return    amt * 100000000;
		    case   Stone:
			  return   amt * 15.7473;  
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Troy ounce source; Bale's factor here is written as 1/7000, the reciprocal of the 7000 used
	 * in the bale converter.
	 */
	private double ConvertTroyOunce(Mass toMass, double amt) {
		switch(toMass)
		{
			case     Bale:
			    return  amt *0.00014285714285714285714285714285714;
			case     Quintal:
			    return  amt *0.000311035;
			case     Grams:
			    // Example: 10 troy ounces gives 311.035 grams.
			    return  amt * 31.1035;
			case     KiloGrams:
			    return  amt * 0.0311035;
			case     ImperialTon:
			    return  amt *0.000030612;
			case     USTon:
				return    amt * 0.000034286;
			case     Tonne:
				return   amt * 0.000031103;
			case      Pounds:
				return   amt * 0.0685714;
			case     Ounce:
				return   amt * 1.09714;
		    case     MilliGram:
		       return    amt * 31103.5;
		    case     MicroGram:
		       return    amt * 31100000;
		    case   Stone:
			  return   amt * 0.00489796;  
		       
		    default: return  amt ;
			 }

			        
		
	}
	
	/**
	 * Bale source. The imperial factors follow from 480 pounds per bale: 7680 is 480 * 16 ounces,
	 * 0.24 is 480 / 2000 US tons, and the stone factor is about 480 / 14.
	 */
	private double ConvertBale(Mass toMass, double amt) {
		switch(toMass)
		{
			case     TroyOunce:
			    return  amt *7000;
			case     Quintal:
			    return  amt *2.177243376;
			case     Grams:
			    return  amt * 217724.3375999186;
			case     KiloGrams:
			    return  amt * 217.7243376;
			case     ImperialTon:
			    return  amt *0.214286;
			case     USTon:
				return    amt * 0.24;
			case     Tonne:
				return   amt * 0.2177243376;
			case      Pounds:
				// Example: 2 bales gives 960 pounds.
				return   amt * 480;
			case     Ounce:
				return   amt * 7680;
		    case     MicroGram:
		       // Above int range, so written as a double; its fractional digits are kept only as
		       // far as double precision allows.
		       return    amt * 217724337599.9186;
		    case     MilliGram:
		       return    amt * 217724337.5999186;
		    case   Stone:
			  return   amt * 34.2857142856751;  
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Meter source; the metric factors are powers of ten and the others are rounded.
	 */
	private double ConvertMeters(Length toLen, double amt) {
		switch(toLen)
		{
			case   Centimeters:
			    return   amt * 100;
			case   Foot:
			    return   amt * 3.28084;
			case   Inches:
			    return    amt * 39.3701;
			case   Kilometer:
			    return    amt * 0.001;
			case   Millimetre:
				// Example: 3 meters gives 3000 millimetres.
				return   amt * 1000;
			case   Micrometer:
				return   amt * 1000000;
			case   Nanometer:
				// One billion still fits in an int literal; the product is computed as a double.
				return   amt * 1000000000;
			case      Mile:
				return   amt * 0.000621371;
			case      NauticalMile:
				return   amt * 0.000539957;
		    case     Yard:
		       return    amt * 1.09361;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Yard source; 0.9144 meters per yard makes the metric factors exact decimal multiples.
	 */
	private double ConvertYard(Length toLen, double amt) {
		switch(toLen)
		{
			case   Meters:
			    return   amt * 0.9144;
			case   Centimeters:
			    return   amt * 91.44;
			case   Foot:
			    // Example: 3 yards gives 9 feet.
			    return    amt * 3;
			case   Inches:
			    return    amt * 36;
			case   Kilometer:
			    return    amt * 0.0009144;
			case   Millimetre:
				return   amt * 914.4;
			case   Micrometer:
				return   amt * 914400;
			case   Nanometer:
				return   amt * 914400000;
			case      Mile:
				return   amt * 0.000568182;
			case      NauticalMile:
				return   amt * 0.000493737;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Nautical mile source; the metric factors follow from 1852 meters per nautical mile.
	 */
	private double ConvertNauticalMile(Length toLen, double amt) {
		switch(toLen)
		{
			case   Meters:
			    // Example: 2 nautical miles gives 3704 meters.
			    return   amt * 1852;
			case   Centimeters:
			    return   amt * 185200;
			case   Foot:
			    return    amt * 6076.12;
			case   Inches:
			    return    amt * 72913.4;
			case   Kilometer:
			    return    amt * 1.852;
			case   Millimetre:
				return   amt * 1852000;
			case   Micrometer:
				return   amt * 1852000000;
			case   Nanometer:
				// Above int range, so written as a double literal.
				return   amt * 1852000000000.0;
			case      Mile:
				return   amt * 1.15078;
			case      Yard:
				return   amt * 2025.37;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Nanometer source; the factors are tiny decimal fractions, each stored as the nearest double.
	 */
	private double ConvertNanometer(Length toLen, double amt) {
		switch(toLen)
		{
			case   Meters:
			    return   amt * 0.000000001;
			case   Centimeters:
			    return   amt * 0.0000001;
			case   Foot:
			    return    amt * 0.0000000032808;
			case   Inches:
			    return    amt * 0.00000003937;
			case   Kilometer:
			    return    amt * 0.000000000001;
			case   Millimetre:
				return   amt * 0.000001;
			case   Micrometer:
				// Example: 500 nanometres gives 0.5 micrometres.
				return   amt * 0.001;
			case      Mile:
				return   amt * 0.00000000000062137;
			case      NauticalMile:
				return   amt * 0.00000000000053996;
			case      Yard:
				return   amt * 0.0000000010936;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Millimetre source; the metric factors are powers of ten.
	 */
	private double ConvertMillimetre(Length toLen, double amt) {
		switch(toLen)
		{
			case   Meters:
			    return   amt * 0.001;
			case   Centimeters:
			    // Example: 100 millimetres gives 10 centimetres.
			    return   amt * 0.1;
			case   Foot:
			    return    amt * 0.00328084;
			case   Inches:
			    return    amt * 0.0393701;
			case   Kilometer:
			    return    amt * 0.000001;
			case   Micrometer:
				return   amt * 1000;
			case   Nanometer:
				return   amt * 1000000;
			case      Mile:
				return   amt * 0.00000062137;
			case      NauticalMile:
				return   amt * 0.00000053996;
			case      Yard:
				return   amt * 0.00109361;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Mile source; 5280 feet and 1760 yards per mile are exact, and 63360 is 5280 * 12 inches.
	 */
	private double ConvertMile(Length toLen, double amt) {
		switch(toLen)
		{
			case   Meters:
			    return   amt * 1609.34;
			case   Centimeters:
			    return   amt * 160934;
			case   Foot:
			    // Example: 2 miles gives 10560 feet.
			    return    amt * 5280;
			case   Inches:
			    return    amt * 63360;
			case   Kilometer:
			    return    amt * 1.60934;
			case   Micrometer:
				return   amt * 1609000000;
			case   Nanometer:
				// Above int range, so written as a double literal.
				return   amt * 1609000000000.0;
			case      Millimetre:
				return   amt * 1609000;
			case      NauticalMile:
				return   amt * 0.868976;
			case      Yard:
				return   amt * 1760;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Micrometer source; the metric factors are powers of ten.
	 */
	private double ConvertMicrometer(Length toLen, double amt) {
		switch(toLen)
		{
			case   Meters:
			    return   amt * 0.000001;
			case   Centimeters:
			    return   amt * 0.0001;
			case   Foot:
			    return    amt * 0.0000032808;
			case   Inches:
			    return    amt * 0.00003937;
			case   Kilometer:
			    return    amt * 0.000000001;
			case   Millimetre:
				// Example: 2500 micrometres gives 2.5 millimetres.
				return   amt * 0.001;
			case   Nanometer:
				return   amt * 1000;
			case      Mile:
				return   amt * 0.00000000062137;
			case      NauticalMile:
				return   amt * 0.00000000053996;
			case      Yard:
				return   amt * 0.0000010936;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Kilometer source; the non-metric factors are the meter factors scaled by 1000.
	 */
	private double ConvertKilometer(Length toLen, double amt) {
		switch(toLen)
		{
			case   Meters:
			    // Example: 4 kilometres gives 4000 meters.
			    return   amt * 1000;
			case   Centimeters:
			    return   amt * 100000;
			case   Foot:
			    return    amt * 3280.84;
			case   Inches:
			    return    amt * 39370.1;
			case   Millimetre:
				return   amt * 1000000;
			case   Micrometer:
				return   amt * 1000000000;
			case   Nanometer:
				// Above int range, so written as a double literal.
				return   amt * 1000000000000.0;
			case      Mile:
				return   amt * 0.621371;
			case      NauticalMile:
				return   amt * 0.539957;
			case      Yard:
				return   amt * 1093.61;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Inch source; 2.54 centimetres per inch makes the metric factors exact decimal multiples.
	 */
	private double ConvertInches(Length toLen, double amt) {
		switch(toLen)
		{
			case   Meters:
			    return   amt * 0.0254;
			case   Centimeters:
			    // Example: 2 inches gives 5.08 centimetres.
			    return   amt * 2.54;
			case   Foot:
			    return    amt * 0.0833333;
			case   Kilometer:
			    return    amt * 0.0000254;
			case   Millimetre:
				return   amt * 25.4;
			case   Micrometer:
				return   amt * 25400;
			case   Nanometer:
				return   amt * 25400000;
			case      Mile:
				return   amt * 0.000015783;
			case      NauticalMile:
				return   amt * 0.000013715;
			case      Yard:
				return   amt * 0.0277778;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Foot source; 0.3048 meters per foot makes the metric factors exact decimal multiples.
	 */
	private double ConvertFoot(Length toLen, double amt) {
		switch(toLen)
		{
			case   Meters:
			    // Example: 10 feet gives 3.048 meters.
			    return   amt * 0.3048;
			case   Centimeters:
			    return   amt * 30.48;
			case   Inches:
			    return    amt * 12;
			case   Kilometer:
			    return    amt * 0.0003048;
			case   Millimetre:
				return   amt * 304.8;
			case   Micrometer:
				return   amt * 304800;
			case   Nanometer:
				return   amt * 304800000;
			case      Mile:
				return   amt * 0.000189394;
			case      NauticalMile:
				return   amt * 0.000164579;
			case      Yard:
				return   amt * 0.333333;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Centimeter source; the metric factors are powers of ten.
	 */
	private double ConvertCentimeters(Length toLen, double amt) {
		switch(toLen)
		{
			case   Meters:
			    // Example: 250 centimetres gives 2.5 meters.
			    return   amt * 0.01;
			case   Foot:
			    return   amt * 0.0328084;
			case   Inches:
			    return    amt * 0.393701;
			case   Kilometer:
			    return    amt * 0.00001;
			case   Millimetre:
				return   amt * 10;
			case   Micrometer:
				return   amt * 10000;
			case   Nanometer:
				return   amt * 10000000;
			case      Mile:
				return   amt * 0.0000062137;
			case      NauticalMile:
				return   amt * 0.0000053996;
			case      Yard:
				return   amt * 0.0109361;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Kilowatt-hour source; the joule factor is 1000 watts times 3600 seconds, and the erg factor
	 * is that times 10000000.
	 */
	private double ConvertKilowatthour(Energy toEnergy, double amt) {
		switch(toEnergy)
		{
			case   OneMillionBTU:
			    return   amt * 0.00341214;
			case   Erg:
			    // Above int range, so written as a double literal.
			    return   amt * 36000000000000.0;
			case   Joule:
			    return    amt * 3600000;
			case   Kilocalorie:
			    return    amt * 860.421;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Kilocalorie source; the erg factor is the joule factor times 10000000.
	 */
	private double ConvertKilocalorie(Energy toEnergy, double amt) {
		switch(toEnergy)
		{
			case   OneMillionBTU:
			    return   amt * 0.00000396567;
			case   Erg:
			    return   amt * 41840000000.0;
			case   Joule:
			    // Example: 2 kilocalories gives 8368 joules.
			    return    amt * 4184;
			case   Kilowatthour:
			    return    amt * 0.00116222;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Joule source; the kilocalorie and kilowatt-hour factors are rounded reciprocals of 4184 and
	 * 3600000.
	 */
	private double ConvertJoule(Energy toEnergy, double amt) {
		switch(toEnergy)
		{
			case   OneMillionBTU:
			    return   amt * 0.000000000947817;
			case   Erg:
			    // Example: 5 joules gives 50000000 ergs.
			    return   amt * 10000000;
			case   Kilocalorie:
			    return    amt * 0.000239006;
			case   Kilowatthour:
			    return    amt * 0.00000027778;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Erg source; the factors are very small but well within double range, so they keep their
	 * significant digits.
	 */
	private double ConvertErg(Energy toEnergy, double amt) {
		switch(toEnergy)
		{
			case   OneMillionBTU:
			    return   amt * 0.000000000000000094782;
			case   Joule:
			    // Example: 10000000 ergs gives about 1 joule; 0.0000001 is not exact in binary, so
			    // the last digit may differ.
			    return   amt * 0.0000001;
			case   Kilocalorie:
			    return    amt * 0.000000000023901;
			case   Kilowatthour:
			    return    amt * 0.000000000000027778;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Million-BTU source; the erg and joule factors exceed int range and are written as doubles.
	 */
	private double ConvertOneMillionBTU(Energy toEnergy, double amt) {
		switch(toEnergy)
		{
			case   Erg:
			    return   amt * 10550600000000000.0;
			case   Joule:
			    return   amt * 1055060000.0;
			case   Kilocalorie:
			    return    amt * 252164;
			case   Kilowatthour:
			    // Example: 2 units gives 586.142 kilowatt-hours.
			    return    amt * 293.071;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Acre source; 43560 square feet is exact and 0.0015625 is 1/640 of a square mile.
	 */
	private double ConvertAcre(Area toArea, double amt) {
		switch(toArea)
		{
			case   SquareKilometre:
			    return   amt * 0.00404686;
			case   SquareMetre:
			    return   amt * 4046.86;
			case   SquareMile:
			    return    amt * 0.0015625;
			case   SquareYard:
			    return    amt * 4840;
			case   SquareFoot:
				// Example: 3 acres gives 130680 square feet.
				return   amt * 43560;
			case   SquareInch:
				return   amt * 6273000;
			case   Hectare:
				return   amt * 0.404686;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Hectare source; the metric factors follow from 10000 square meters per hectare.
	 */
	private double ConvertHectare(Area toArea, double amt) {
		switch(toArea)
		{
			case       SquareKilometre:
			    return   amt * 0.01;
			case       SquareMetre:
			    // Example: 4 hectares gives 40000 square meters.
			    return   amt * 10000;
			case       SquareMile:
			    return    amt * 0.00386102;
			case       SquareYard:
			    return    amt * 11959.9;
			case       SquareFoot:
				return   amt * 107639;
			case       SquareInch:
				return   amt * 15500000;
			case       Acre:
				return   amt * 2.47105;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Square inch source; 0.00064516 is 0.0254 squared, the exact square meters per square inch.
	 */
	private double ConvertSquareInch(Area toArea, double amt) {
		switch(toArea)
		{
			case    SquareKilometre:
			    return   amt * 0.00000000064516;
			case    SquareMetre:
			    return   amt * 0.00064516;
			case    SquareMile:
			    return    amt * 0.0000000002491;
			case    SquareYard:
			    return    amt * 0.000771605;
			case    SquareFoot:
				return   amt * 0.00694444;
			case    Hectare:
				return   amt * 0.000000064516;
			case    Acre:
				return   amt * 0.00000015942;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Square foot source; 144 is 12 squared.
	 */
	private double ConvertSquareFoot(Area toArea, double amt) {
		switch(toArea)
		{
			case     SquareKilometre:
			    return   amt * 0.000000092903;
			case     SquareMetre:
			    return   amt * 0.092903;
			case     SquareMile:
			    return    amt * 0.000000035870;
			case     SquareYard:
			    return    amt * 0.111111;
			case     SquareInch:
				// Example: 2 square feet gives 288 square inches.
				return   amt * 144;
			case     Hectare:
				return   amt * 0.0000092903;
			case     Acre:
				return   amt * 0.000022957;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Square yard source; 9 is 3 squared and 1296 is 36 squared.
	 */
	private double ConvertSquareYard(Area toArea, double amt) {
		switch(toArea)
		{
			case       SquareKilometre:
			    return   amt * 0.00000083613;
			case       SquareMetre:
			    return   amt * 0.836127;
			case       SquareMile:
			    return    amt * 0.00000032283;
			case       SquareFoot:
			    // Example: 2 square yards gives 18 square feet.
			    return    amt * 9;
			case       SquareInch:
				return   amt * 1296;
			case       Hectare:
				return   amt * 0.000083613;
			case       Acre:
				return   amt * 0.000206612;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Square mile source; 640 acres per square mile is exact, while the large imperial factors are
	 * rounded to four significant digits.
	 */
	private double ConvertSquareMile(Area toArea, double amt) {
		switch(toArea)
		{
			case    SquareKilometre:
			    return   amt * 2.58999;
			case    SquareMetre:
			    return   amt * 2590000;
				case    SquareYard:
			    return    amt * 3098000;
			case    SquareFoot:
			    return    amt * 27880000;
			case    SquareInch:
				// Above int range, so written as a double literal.
				return   amt * 4014000000.0;
			case    Hectare:
				return   amt * 258.999;
			case    Acre:
				return   amt * 640;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Square meter source; the metric factors are powers of ten.
	 */
	private double ConvertSquareMetre(Area toArea, double amt) {
		switch(toArea)
		{
			case    SquareKilometre:
			    return   amt * 0.000001;
			case    SquareYard:
			    return   amt * 1.19599;
			case    SquareMile:
			    return    amt * 0.0000003861;
			case    SquareFoot:
			    return    amt * 10.7639;
			case    SquareInch:
				return   amt * 1550;
			case    Hectare:
				// Example: 5000 square meters gives 0.5 hectares.
				return   amt * 0.0001;
			case    Acre:
				return   amt * 0.000247105;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Square kilometre source; 100 hectares and 1000000 square meters are exact.
	 */
	private double ConvertSquareKilometre(Area toArea, double amt) {
		switch(toArea)
		{
			case    SquareMetre:
			    return   amt * 1000000;
			case    SquareYard:
			    return   amt * 1196000;
			case    SquareMile:
			    return    amt * 0.386102;
			case    SquareFoot:
			    return    amt * 10760000;
			case    SquareInch:
				// 1550000000 still fits in an int literal; the multiplication is done in double.
				return   amt * 1550000000;
			case    Hectare:
				// Example: 3 square kilometres gives 300 hectares.
				return   amt * 100;
			case    Acre:
				return   amt * 247.105;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Torr source; the factors are rounded to six significant digits.
	 */
	private double ConvertTorr(Pressure toPressure, double amt) {
		switch(toPressure)
		{
			case  Atmosphere:
			    return   amt * 0.00131579;
			case  Bar:
			    return   amt * 0.00133322;
			case  Pascal:
			    // Example: 100 torr gives 13332.2 pascals.
			    return    amt * 133.322;
			case  PoundForcePerSquareInch:
			    return    amt * 0.0193368;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Pound-force per square inch source; Torr is handled first here, but case order does not
	 * affect which branch is taken.
	 */
	private double ConvertPoundForcePerSquareInch(Pressure toPressure, double amt) {
		switch(toPressure)
		{
			case Torr:
			    return   amt * 51.7149;
			case Atmosphere:
			    return   amt * 0.068046;
			case Bar:
			    return    amt * 0.0689476;
			case Pascal:
			    // Example: 10 psi gives 68947.6 pascals.
			    return    amt * 6894.76;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Pascal source; the bar factor is the exact 1/100000.
	 */
	private double ConvertPascal(Pressure toPressure, double amt) {
		switch(toPressure)
		{
			case  Atmosphere:
			    return   amt * 0.0000098692;
			case  Bar:
			    // Example: 200000 pascals gives 2 bar.
			    return   amt * 0.00001;
			case  PoundForcePerSquareInch:
			    return    amt * 0.000145038;
			case  Torr:
			    return    amt * 0.00750062;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Bar source; 100000 pascals per bar is exact.
	 */
	private double ConvertBar(Pressure toPressure, double amt) {
		switch(toPressure)
		{
			case  Atmosphere:
			    return   amt * 0.986923;
			case  Pascal:
			    // Example: 3 bar gives 300000 pascals.
			    return   amt * 100000;
			case  PoundForcePerSquareInch:
			    return    amt * 14.5038;
			case  Torr:
			    return    amt * 750.062;
		       
		    default: return  amt ;
			 }

			        
		
	}

	/**
	 * Atmosphere source; 101325 pascals and 760 torr per atmosphere are exact, while the bar and
	 * psi factors follow from them.
	 */
	private double ConvertAtmosphere(Pressure toPressure, double amt) {
		switch(toPressure)
		{
			case  Bar:
			    return   amt * 1.01325;
			case  Pascal:
			    return   amt * 101325;
			case  PoundForcePerSquareInch:
			    return    amt * 14.6959;
			case  Torr:
			    // Example: 2 atmospheres gives 1520 torr.
			    return    amt * 760;
		       
		    default: return  amt ;
			 }

			        
		
	}

}
